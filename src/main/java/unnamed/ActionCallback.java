/*
 * Runs an item action chosen by kind through Actions, then refreshes the game. Kinds 2 and 3 map
 * to modes 1 and 0 with the stored value.
 */
package unnamed;

final class ActionCallback implements Action {
  private final int kind;
  private final int value;
  private final ItemInfo item;

  ActionCallback(int kind, int value, ItemInfo item) {
    this.kind = kind;
    this.value = value;
    this.item = item;
  }

  public final void execute() {
    if (this.kind == 2) {
      Actions.instance().perform(1, this.value, this.item.id);
    } else if (this.kind == 3) {
      Actions.instance().perform(0, this.value, this.item.id);
    } else {
      // Any other kind is cast to a byte.
      Actions.instance().perform(this.item.id, (byte) this.kind);
    }

    Game.instance.refresh();
  }
}
