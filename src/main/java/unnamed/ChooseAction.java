package unnamed;

/**
 * Confirms moving an object: unless the new place is blocked, the server gets the move, the
 * object's flags are written and the selection ends.
 */
final class ChooseAction implements Action {
    private final MapEditorScreen screen;
    private final MapObject object;

    ChooseAction(MapEditorScreen screen, MapObject object) {
        this.screen = screen;
        this.object = object;
    }

    public final void execute() {
        // A blocked place returns at once: nothing is sent and the selection stays.
        if (MapEditorScreen.placementBlockedFor(this.screen, DataTable.byId(this.object.tileId))) {
            return;
        }
        Point start = MapEditorScreen.moveStartOf(this.screen);
        // Sends the tile id, the old tile from the move start, the cursor tile and the transform.
        Shop.getInstance().sendObject(this.object.tileId, start.x, start.y, MapEditorScreen.tileXOf(this.screen),
                MapEditorScreen.tileYOf(this.screen), this.object.transform);
        this.screen.applyTerrain(this.object);
        if (MapEditorScreen.checkBoundary(this.object)) {
            this.object.y++;
        }
        MapEditorScreen.clearSelectionOf(this.screen);
    }
}
