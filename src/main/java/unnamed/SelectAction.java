package unnamed;

/**
 * A record picked in the item grid: its purchase is offered for the cursor's cell.
 */
final class SelectAction implements Widget2 {
    private final MapEditorScreen screen;
    private final int recordIndex;
    private final String filter;

    SelectAction(MapEditorScreen screen, int recordIndex, String filter) {
        this.screen = screen;
        this.recordIndex = recordIndex;
        this.filter = filter;
    }

    public final void execute() {
        MapEditorScreen.buyTile(this.screen, this.recordIndex, this.filter);
    }
}
