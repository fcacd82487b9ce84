/*
 * A menu option of type 9 for an item definition. When the canvas cursor is on its index, onSelect
 * fills the info lines with the name and the range formed from sell and buy. paint draws the item
 * centred in a tile.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PriceInfoOption extends MenuCommand {
   private final ItemDefinition item;
   private final int index;

   public final void onSelect() {
      if(this.index == GameCanvas.selectedIndex) {
         GameCanvas.clear();
         GameCanvas.addLine(this.item.name);
         GameCanvas.addLine(Strings.PRICE_LABEL + Game.instance.formatPriceRange(this.item.sell, this.item.buy, false));
      }

   }

   public final void paint(Graphics g, int x, int y) {
      this.item.draw(g, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize / 2);
   }

   PriceInfoOption(String label, int param, ItemDefinition item, int index) {
      super(label, 9, param);
      this.item = item;
      this.index = index;
   }
}
