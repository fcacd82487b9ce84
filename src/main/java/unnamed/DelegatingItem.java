package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu entry drawn by its ItemData. The int constructor passes 6 as the second MenuCommand
 * argument.
 */
final class DelegatingItem extends MenuCommand {
   private ItemData data;

   public DelegatingItem(String label, Widget2 action, ItemData data) {
      super(label, action);
      this.data = data;
   }

   public DelegatingItem(String label, int value, ItemData data) {
      super(label, 6, value);
      this.data = data;
   }

   public final void paint(Graphics graphics, int x, int y) {
      this.data.paint(graphics, x, y);
   }
}
