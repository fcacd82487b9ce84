package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu option of type 12. When the cursor sits on its index, it shows the stack's item and
 * quantity.
 */
final class InfoOption extends MenuCommand {
   private final ItemStack stack;
   private final int index;

   InfoOption(String label, int param, ItemStack stack, int index) {
      super(label, 12, param);
      this.stack = stack;
      this.index = index;
   }

   public final void onSelect() {
      if(this.index == GameCanvas.selectedIndex) {
         GameCanvas.clear();
         GameCanvas.addLine(this.stack.name);
         GameCanvas.addLine(Strings.QUANTITY_PREFIX + this.stack.quantity);
      }

   }

   public final void paint(Graphics g, int x, int y) {
      // Frame 7 of the item sprite, centred in the cursor cell.
      DataTable.getSprite(this.stack.itemId).drawFrame(g, 7, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize / 2, Graphics.HCENTER | Graphics.VCENTER);
   }
}
