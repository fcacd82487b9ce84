/*
 * Action whose execute method does nothing when invoked.
 */
package unnamed;

final class NoOpAction implements Action {
    public final void execute() {
    }
}
