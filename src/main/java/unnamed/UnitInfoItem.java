/*
 * Menu entry for an item in a slot. paint draws the item centred in a tile over a bar that shrinks
 * as progress rises. onSelect, when the selection has just changed to this slot, rewrites the info
 * lines with remaining percent, name, label and a stat line chosen by mode.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class UnitInfoItem extends MenuCommand {
  private final ItemInfo item;
  private final int slot;
  private final int mode;

  UnitInfoItem(String label, Action action, ItemInfo item, int slot, int mode) {
    super(label, action);
    this.item = item;
    this.slot = slot;
    this.mode = mode;
  }

  public final void paint(Graphics g, int x, int y) {
    DataTable.getItem(this.item.id).draw(g, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize / 2, Graphics.HCENTER | Graphics.VCENTER);
    ScrollList.fillBox(x + 3, y + GameCanvas.tileSize - 3 * BaseCanvas.scale, GameCanvas.tileSize - 5, 2 * BaseCanvas.scale, 1, g);
    // Filled width is the bar minus its progress share: tileSize 25 gives 20, and progress 25
    // leaves 20 - 25 * 20 / 100 = 15.
    ScrollList.fillBox(x + 3, y + GameCanvas.tileSize - 3 * BaseCanvas.scale, GameCanvas.tileSize - 5 - this.item.progress * (GameCanvas.tileSize - 5) / 100, 2 * BaseCanvas.scale, 11907085, g);
  }

  public final void onSelect() {
    if (GameCanvas.selectionChanged && this.slot == GameCanvas.selectedIndex) {
      ItemDefinition data = DataTable.getItem(this.item.id);
      GameCanvas.clear();
      GameCanvas.addLine(Strings.percentLabel + (100 - this.item.progress) + "%");
      String prefix = "";
      // Types 20 and 10 get a tier prefix; others get none.
      if (data.type == 20) {
        prefix = Strings.tierHigh;
      } else if (data.type == 10) {
        prefix = Strings.tierMid;
      }

      GameCanvas.addLine(prefix + DataTable.getName(data));
      if (this.item.label != null && !this.item.label.equals("")) {
        GameCanvas.addLine(this.item.label);
      }

      byte level;
      if (this.mode == 0) {
        GameCanvas.addLine(Strings.statNames[2] + ": " + DataTable.getInfo(data));
      } else if (data.linkId != -2) {
        // a non-negative link points to the item holding the level
        if (data.linkId >= 0) {
          level = ((DrawableUnit) DataTable.getItem(data.linkId)).level;
        } else {
          level = ((DrawableUnit) data).level;
        }

        GameCanvas.addLine(Strings.statNames[2] + ": " + level);
      }
    }

  }
}
