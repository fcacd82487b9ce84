package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of everything placed on the map. Positions are unscaled map pixels, 24 to a tile.
 */
public class MapEntity {
    /**
     * The facing value of a mirrored sprite; PlayerInfo sets it when moving left.
     */
    public static final byte FLIP_X = 2;

    public int x;
    public int y;
    public byte kind;
    public byte state;
    public int id;
    public String name;
    public byte layer;
    public byte flag;
    public int width;
    public int height;
    public byte facing;

    public void draw(Graphics g) {
    }

    /** One frame; an actor without its own logic runs its animation step. */
    public void update() {
        // Subclasses put per-frame steps in tick; update only forwards to it.
        tick();
    }

    public void tick() {
    }
}
