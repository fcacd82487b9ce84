package unnamed;

/**
 * Buys the record at its first price for the cursor's cell, then lists the category again.
 */
final class PayAction implements Widget2 {
    private final MapEditorScreen screen;
    private final StatsRecord tile;
    private final String filter;

    PayAction(MapEditorScreen screen, StatsRecord tile, String filter) {
        this.screen = screen;
        this.tile = tile;
        this.filter = filter;
    }

    public final void execute() {
        Shop.getInstance().buyObject(this.tile.id, MapEditorScreen.tileXOf(this.screen), MapEditorScreen.tileYOf(this.screen), 0);
        MapEditorScreen.filterItemsOf(this.screen, this.filter);
    }
}
