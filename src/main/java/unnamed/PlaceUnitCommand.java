package unnamed;

final class PlaceUnitCommand implements Action {
  private final ItemInfo item;
  private final int playerMode;
  private final int listMode;
  private final int slot;

  PlaceUnitCommand(ItemInfo info, int playerMode, int listMode, int slot) {
    this.item = info;
    this.playerMode = playerMode;
    this.listMode = listMode;
    this.slot = slot;
  }

  public final void execute() {
    ItemDefinition unit = DataTable.getItem(this.item.id);
    // Popup only if the player's mode captured at creation still holds, and never for a free unit
    // with listMode 0.
    if (this.playerMode == main.game.localPlayer.mode && (!DataTable.isFree(unit.type) || this.listMode != 0)) {
      // listMode picks both the message and the callback kind.
      Game.instance.showDialog(Strings.messages[this.listMode], new ActionCallback(this.listMode, this.slot, this.item));
    }

  }
}
