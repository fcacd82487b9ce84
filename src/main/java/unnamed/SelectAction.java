package unnamed;

/**
 * A record picked in the item grid: the cursor shows it on the map, starting at the last placed
 * cell, with this action as the place command; placing it offers its purchase for the cursor's
 * cell.
 */
final class SelectAction implements Action {
    private final MapEditorScreen screen;
    private final int recordIndex;
    private final String filter;

    SelectAction(MapEditorScreen screen, int recordIndex, String filter) {
        this.screen = screen;
        this.recordIndex = recordIndex;
        this.filter = filter;
    }

    public final void execute() {
        if (MapEditorScreen.previewing) {
            MapEditorScreen.buyTile(this.screen, this.recordIndex, this.filter);
            return;
        }
        MapEditorScreen.startPlacingOf(this.screen);
        if (MapEditorScreen.savedXOf(this.screen) != -1) {
            MapEditorScreen.setTileX(this.screen, MapEditorScreen.savedXOf(this.screen));
            MapEditorScreen.setTileY(this.screen, MapEditorScreen.savedYOf(this.screen));
        }
        MapEditorScreen.setSelectedIndex(this.screen, this.recordIndex);
        MapEditorScreen.previewing = true;
        this.screen.centerCommand = new MenuCommand(Strings.place, this);
    }
}
