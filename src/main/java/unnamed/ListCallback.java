package unnamed;

/**
 * Leaving the item grid goes back to the category list.
 */
final class ListCallback implements Action {
    private final MapEditorScreen screen;

    ListCallback(MapEditorScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MapEditorScreen.openItemListOf(this.screen);
    }
}
