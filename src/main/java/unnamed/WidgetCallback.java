package unnamed;

/**
 * Runs the action it wraps.
 */
final class WidgetCallback implements Action {
    private final Action action;

    WidgetCallback(Action action) {
        this.action = action;
    }

    public final void execute() {
        // The wrapped action must be non-null, or execute throws here.
        this.action.execute();
    }
}
