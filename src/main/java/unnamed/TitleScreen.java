package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The title scene the server opens with message 10.
 */
public final class TitleScreen extends BaseScreen {
    public static TitleScreen instance;

    public void update() {
    }

    public void paintOverlay(Graphics g) {
        paintTransition(g);
    }

    /** The title's own transition picture. */
    public void paintTransition(Graphics g) {
        g.setColor(0x0A1A33);
        g.fillRect(0, 0, Game.instance.width, Game.instance.screenHeight);
    }
}
