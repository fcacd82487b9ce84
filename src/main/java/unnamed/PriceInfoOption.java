package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu option of type 9. When the cursor sits on its index, it fills the cursor with the item name
 * and its sell-to-buy price range.
 */
final class PriceInfoOption extends MenuCommand {
   private final ItemData item;
   private final int index;

   public final void execute() {
      if(this.index == Cursor.count) {
         Cursor.clear();
         Cursor.addLine(this.item.name);
         Cursor.addLine(new StringBuffer(String.valueOf(Strings.PRICE_LABEL)).append(Game.instance.formatPriceRange(this.item.sell, this.item.buy, false)).toString());
      }

   }

   public final void draw(Graphics g, int x, int y) {
      this.item.draw(g, x + Cursor.size / 2, y + Cursor.size / 2);
   }

   PriceInfoOption(String label, int shortcut, ItemData item, int index) {
      super(label, 9, shortcut);
      this.item = item;
      this.index = index;
   }
}
