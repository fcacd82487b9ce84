package unnamed;

/**
 * An actor that walks on its own: it goes from its home point toward pos along a straight path.
 */
public class Creature extends MapEntity {
    public Point pos;
    public int homeX;
    public int homeY;
    public int frame;
    public byte action;
    public int waitTicks;
    public int stepSpeed;
    public int step;
    public int angle;
    public int range;
    public boolean selected;
    public int selection;
    public byte mode;

    /** Ends the walk where the actor stands. */
    public void pickNextAction() {
        // Moves the home point here, so a later walk starts where the actor stopped.
        action = 0;
        step = 0;
        homeX = x;
        homeY = y;
    }

    /** Starts a straight walk from here to pos; y points up in the angle. */
    public void resetPath() {
        homeX = x;
        homeY = y;
        // Screen y grows down, so y - pos.y makes an upward target positive.
        angle = GameUtils.angle(pos.x - x, y - pos.y);
        range = GameUtils.distance(x, y, pos.x, pos.y);
        step = 0;
    }

    public void setTarget(int x, int y) {
        pos.x = x;
        pos.y = y;
    }
}
