package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A player or NPC avatar on the map.
 */
public class Label extends MapEntity {
    public byte mode;
    public short petItemId = -1;
    public boolean hidden;
    public int speedPercent = 100;
    public byte phase;
    public Vector equipment = new Vector();
    public int originX;
    public int originY;
    public int startX;
    public int startY;
    public boolean highlighted;
    public int connectionState;

    public void draw(Graphics g) {
        // x and y are unscaled map pixels and are multiplied by the scale for the screen.
        drawUnit(g, x * BaseCanvas.scale, y * BaseCanvas.scale, highlighted);
    }

    /** The avatar at a screen point (its feet), its name above it. */
    public void drawUnit(Graphics g, int sx, int sy, boolean highlight) {
        // The avatar is a square of 16 pixels times the scale, so 32 at scale 2, standing on the
        // given point.
        int size = 16 * BaseCanvas.scale;
        // Highlighting takes precedence over the local player's color; every other avatar gets the
        // third color.
        g.setColor(highlight ? 0xF0C040 : this == main.game.localPlayer ? 0x40C0F0 : 0xE06040);
        g.fillRect(sx - size / 2, sy - size, size, size);
        if (name != null) {
            // The name sits one text line above the top of the square.
            Game.instance.font.drawText(g, name, sx, sy - size - BaseCanvas.lineHeight, 2);
        }
    }

    /** A chat line said by this avatar. */
    public void send(String text) {
        ChatService.getInstance().send(text);
    }
}
