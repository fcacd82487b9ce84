package unnamed;

/**
 * Buys the record at its first price (shop mode 1) and places it at the cursor's cell: the new
 * object goes from 0,0 (not placed) to that cell, as the home's unplaced objects do. The cell is
 * kept as the last placed one, then the category is listed again.
 */
final class PayAction implements Action {
    private final MapEditorScreen screen;
    private final StatsRecord tile;
    private final String filter;

    PayAction(MapEditorScreen screen, StatsRecord tile, String filter) {
        this.screen = screen;
        this.tile = tile;
        this.filter = filter;
    }

    public final void execute() {
        buy(this.screen, this.tile, this.filter, 1);
    }

    static void buy(MapEditorScreen screen, StatsRecord tile, String filter, int mode) {
        int x = MapEditorScreen.tileXOf(screen);
        int y = MapEditorScreen.tileYOf(screen);
        // The buy is sent first, then the placement from 0,0 to the cursor cell.
        Shop.getInstance().buy(tile.id, mode);
        Shop.getInstance().sendObject(tile.id, 0, 0, x, y, (byte) 0);
        // The board uses pixels. With a tile size of 24, cell 3,2 becomes 72,48.
        screen.addItem(new MapObject(tile.layer, x * Board.tileSize, y * Board.tileSize, tile.spriteId, tile.id));
        MapEditorScreen.setSavedX(screen, x);
        MapEditorScreen.setSavedY(screen, y);
        // The category is listed again only after the object has been placed.
        MapEditorScreen.filterItemsOf(screen, filter);
    }
}
