package unnamed;

/**
 * One player's fishing line: from the angler through its points to the float, its phase, and
 * what it caught.
 */
public class Session {
    public boolean started;
    public boolean finished;
    public int phase;
    public Label unit;
    public boolean remote;
    public int result;
    public Point[] points = new Point[0];
    public Point[] segments = points;
    public int segmentCount;
    public int lane = -1;
    public int hold;

    /** Empties every session. */
    public static void resetAll() {
        Config3.sessions.removeAllElements();
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void bind(Label unit) {
        this.unit = unit;
        layout();
    }

    /** The line from the rod tip out to the float, in five points. */
    public void layout() {
        segmentCount = 5;
        points = new Point[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            points[i] = new Point(unit.x + i * 15, unit.y - 30 + i * 6);
        }
        segments = points;
    }

    public void reset() {
        started = false;
        finished = false;
        phase = 0;
        result = 0;
        hold = 0;
    }
}
