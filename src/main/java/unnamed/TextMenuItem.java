/*
 * Menu command built with code 5 and a position that paints frame 7 of its item stack's sprite,
 * centred on the point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TextMenuItem extends MenuCommand {
    private final ItemStack config;

    TextMenuItem(String label, int position, ItemStack config) {
        super(label, 5, position);
        this.config = config;
    }

    public final void paint(Graphics g, int x, int y) {
        DataTable.getSprite(config.itemId).drawFrame(g, 7, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
