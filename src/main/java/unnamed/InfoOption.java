package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu option of type 12. When the cursor sits on its index, it shows the config item and
 * quantity.
 */
final class InfoOption extends MenuCommand {
   private final ItemStack config;
   private final int index;

   InfoOption(String label, int shortcut, ItemStack config, int index) {
      super(label, 12, shortcut);
      this.config = config;
      this.index = index;
   }

   public final void onSelect() {
      if(this.index == GameCanvas.selectedIndex) {
         GameCanvas.clear();
         GameCanvas.addLine(this.config.name);
         GameCanvas.addLine(new StringBuffer(String.valueOf(Strings.QUANTITY_PREFIX)).append(this.config.quantity).toString());
      }

   }

   public final void paint(Graphics g, int x, int y) {
      // Frame 7 of the item sprite, centred in the cursor cell.
      DataTable.getSprite(this.config.itemId).drawFrame(g, 7, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize / 2, 3);
   }
}
