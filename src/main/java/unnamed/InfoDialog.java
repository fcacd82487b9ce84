package unnamed;

/**
 * The OK of the message shown for a selection that has no action: nothing more happens.
 */
final class InfoDialog implements Widget2 {
    public final void execute() {
    }
}
