/*
 * Menu command that ignores its label when painting and draws row 1 of the shared GameScreen
 * sprites, centred on the point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageMenuItem extends MenuCommand {
    ImageMenuItem(String label, Action action) {
        super(label, action);
    }

    public final void paint(Graphics g, int x, int y) {
        GameScreen.sprites.drawRow(1, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
    }    
}
