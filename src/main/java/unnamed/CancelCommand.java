/*
 * Applies -1 to the stored action id through Actions, then refreshes the current screen.
 */
package unnamed;

final class CancelCommand implements Action {
  private final short actionId;

  CancelCommand(short actionId) {
    this.actionId = actionId;
  }

  public final void execute() {
    Actions.instance().apply(this.actionId, -1);
    Game.instance.currentScreen.refresh();
  }
}
