/*
 * Menu command built with code 11 that paints DataTable entry 65, centred on the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MenuIconItem extends MenuCommand {
    MenuIconItem(String label) {
        super(label, 11);
    }

    public final void paint(Graphics g, int x, int y) {
        DataTable.draw(g, 65, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
