/*
 * Moves the shared Manager's cursor by (0, -1) each time it executes.
 */
package unnamed;

final class CursorUpAction implements Action {
    public final void execute() {
        Manager.instance().moveCursor(0, -1);
    }
}
