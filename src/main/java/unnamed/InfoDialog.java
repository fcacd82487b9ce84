package unnamed;

/**
 * The OK of the message shown for a selection that has no action: nothing more happens.
 */
final class InfoDialog implements Action {
    /**
     * Selecting OK runs no further step.
     */
    public final void execute() {
    }
}
