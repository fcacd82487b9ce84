package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu entry drawn by its ItemDefinition. The int constructor passes 6 as the second MenuCommand
 * argument.
 */
final class DelegatingItem extends MenuCommand {
   private ItemDefinition data;

   public DelegatingItem(String label, Action action, ItemDefinition data) {
      super(label, action);
      this.data = data;
   }

   public DelegatingItem(String label, int value, ItemDefinition data) {
      super(label, 6, value);
      this.data = data;
   }

   public final void paint(Graphics graphics, int x, int y) {
      this.data.draw(graphics, x, y);
   }
}
