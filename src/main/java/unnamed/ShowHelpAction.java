/*
 * Shows a confirm dialog whose action resets the messenger mode and restarts the game.
 */
package unnamed;

final class ShowHelpAction implements Action {
    public final void execute() {
        Game.instance.showDialog(Strings.confirmText, new ResetGameAction());
    }
}
