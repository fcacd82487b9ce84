package unnamed;

final class PlaceUnitCommand implements Action {
  private final ItemInfo item;
  private final int stateId;
  private final int col;
  private final int row;

  PlaceUnitCommand(ItemInfo info, int stateId, int col, int row) {
    this.item = info;
    this.stateId = stateId;
    this.col = col;
    this.row = row;
  }

  public final void execute() {
    ItemDefinition unit = DataTable.getItem(this.item.id);
    // Popup only if the mode captured at creation still holds, and never for a free unit with col
    // 0.
    if (this.stateId == ((Label) main.game.localPlayer).mode && (!DataTable.isFree(unit.type) || this.col != 0)) {
      // col picks both the message and the callback kind.
      Game.instance.showDialog(Strings.messages[this.col], new ActionCallback(this.col, this.row, this.item));
    }

  }
}
