package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A text or an image over a map point that rises one pixel a frame until it goes.
 */
final class FloatingEffect {
    /**
     * Step removes an effect once its age passes 30, so it is drawn at ages 1 to 30.
     */
    static final int LIFE = 30;

    final String text;
    final Image image;
    private final int x;
    private final int y;
    int age;

    FloatingEffect(int x, int y, String text, Image image) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.image = image;
    }

    void paint(Graphics g, Camera camera) {
        // Scaled map point minus the camera; each year of age lifts it one map unit, 2 pixels at
        // scale 2.
        int sx = x * BaseCanvas.scale - camera.x;
        int sy = (y - age) * BaseCanvas.scale - camera.y;
        if (image != null) {
            g.drawImage(image, sx, sy, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            Game.instance.font.drawText(g, text, sx, sy, 2);
        }
    }
}
