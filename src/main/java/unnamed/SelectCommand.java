/*
 * Buys quantity 1 of the stored slot for the local player, then hides the menu.
 */
package unnamed;

final class SelectCommand implements Action {
  private final int slot;

  SelectCommand(int slot) {
    this.slot = slot;
  }

  public final void execute() {
    Shop.getInstance().buy(main.game.localPlayer.id, this.slot, 1);
    Game.instance.hideMenu();
  }
}
