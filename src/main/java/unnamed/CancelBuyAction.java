package unnamed;

/**
 * Cancels a purchase: the selection ends.
 */
final class CancelBuyAction implements Action {
    private final MapEditorScreen screen;

    CancelBuyAction(MapEditorScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Uses the screen given when this action was made.
        MapEditorScreen.clearSelectionOf(this.screen);
    }
}
