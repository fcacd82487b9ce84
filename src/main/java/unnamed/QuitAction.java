/*
 * Action that calls ItemManager.shutdown when executed.
 */
package unnamed;

final class QuitAction implements Action {
    public final void execute() {
        ItemManager.shutdown();
    }
}
