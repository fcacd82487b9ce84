/*
 * Sets the messenger mode to 0, then restarts the game.
 */
package unnamed;

final class ResetGameAction implements Action {
    public final void execute() {
        Messenger.getInstance().setMode(0);
        Game.instance.restart();
    }
}
