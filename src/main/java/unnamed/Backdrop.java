package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The splash background.
 */
public final class Backdrop {
    private int frame;

    public void tick() {
        frame++;
    }

    public void paint(Graphics g) {
        Game game = Game.instance;
        // Black until the first tick, dark blue after it.
        g.setColor(frame > 0 ? 0x0A1A33 : 0);
        g.fillRect(0, 0, game.width, game.screenHeight);
    }
}
