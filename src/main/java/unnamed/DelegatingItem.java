package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu entry drawn by its Item2. The int constructor passes 6 as the second MenuCommand
 * argument.
 */
final class DelegatingItem extends MenuCommand {
   private Item2 data;

   public DelegatingItem(String label, Widget2 action, Item2 data) {
      super(label, action);
      this.data = data;
   }

   public DelegatingItem(String label, int value, Item2 data) {
      super(label, 6, value);
      this.data = data;
   }

   public final void paint(Graphics graphics, int x, int y) {
      this.data.draw(graphics, x, y);
   }
}
