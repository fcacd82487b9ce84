package unnamed;

/**
 * Runs the action it wraps.
 */
final class WidgetCallback implements Widget2 {
    private final Widget2 action;

    WidgetCallback(Widget2 action) {
        this.action = action;
    }

    public final void execute() {
        this.action.execute();
    }
}
