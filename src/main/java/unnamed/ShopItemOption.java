/*
 * A menu option of type 11 for a stack of an item. When it is selected, it fills the canvas info
 * lines and image, and paint centres the item in a tile.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ShopItemOption extends MenuCommand {
   private final int index;
   private final ItemDefinition item;
   private final ItemStack stack;

   ShopItemOption(String label, int param, ItemDefinition item, int index, ItemStack stack) {
      super(label, 11, param);
      this.item = item;
      this.index = index;
      this.stack = stack;
   }

   public final void onSelect() {
      if(GameCanvas.active) {
         // These options are numbered after the layout items, so the cursor index is reduced by
         // their count. For example, with 4 layout items and cursor 6, option 2 matches.
         if(this.index == GameCanvas.selectedIndex - Layout.items.size()) {
            GameCanvas.clear();
            GameCanvas.addLine(this.item.name);
            GameCanvas.addLine(Strings.QUANTITY_PREFIX + this.stack.quantity);
            // The total uses buy when it is positive, otherwise sell. When neither is positive, no
            // price line is shown. For example, quantity 3 at buy 50 gives 150.
            if(this.item.buy > 0) {
               GameCanvas.addLine(Strings.PRICE_PREFIX + Game.instance.formatPrice(this.stack.quantity * this.item.buy) + Strings.PRICE_SUFFIX);
            } else if(this.item.sell > 0) {
               GameCanvas.addLine(Strings.PRICE_PREFIX + Game.instance.formatPrice(this.stack.quantity * this.item.sell) + Strings.PRICE_SUFFIX);
            }

            GameCanvas.setImage(World.selectedPicture());
         }
      }

   }

   public final void paint(Graphics g, int x, int y) {
      this.item.draw(g, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize / 2);
   }
}
