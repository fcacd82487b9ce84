package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One player's fishing line: from the rod tip through its points to the float, its phase (0 slack,
 * 1 taut) and what it caught (a DataTable record id; below 0 a miss). Points are map pixels.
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
    public int pointCount;
    public int lane = -1;
    public int hold;

    /** Empties every session. */
    public static void resetAll() {
        World.sessions.removeAllElements();
    }

    /** Sets the phase and bends the inner points to it: a slack line sags between rod and float. */
    public void setPhase(int phase) {
        this.phase = phase;
        int last = pointCount - 1;
        for (int i = 1; i < last; i++) {
            points[i].x = points[0].x + (points[last].x - points[0].x) * i / last;
            points[i].y = points[0].y + (points[last].y - points[0].y) * i / last
                    + (phase == 0 ? 3 * i * (last - i) : 0);
        }
    }

    /** Takes the unit's line: laid out from it and cast (phase 1). */
    public void bind(Label unit) {
        this.unit = unit;
        layout();
        setPhase(1);
    }

    /** Five points from the rod tip over the unit to the float 70 px ahead on the water. */
    public void layout() {
        int ahead = unit.facing == MapEntity.FLIP_X ? -1 : 1;
        pointCount = 5;
        points = new Point[pointCount];
        for (int i = 0; i < pointCount; i++) {
            points[i] = new Point(unit.x + ahead * 12, unit.y - 30);
        }
        points[pointCount - 1] = new Point(unit.x + ahead * 70, unit.y);
        segments = points;
        setPhase(phase);
    }

    public void reset() {
        started = false;
        finished = false;
        phase = 0;
        result = 0;
        hold = 0;
    }

    /** The line, the float at its end and, while a turn runs, the fish under the float. */
    public void draw(Graphics g) {
        if (pointCount == 0) {
            return;
        }
        int s = BaseCanvas.scale;
        g.setColor(0xFFFFFF);
        for (int i = 1; i < pointCount; i++) {
            g.drawLine(points[i - 1].x * s, points[i - 1].y * s, points[i].x * s, points[i].y * s);
        }
        Point end = points[pointCount - 1];
        SequenceScreen screen = SequenceScreen.getInstance();
        g.drawImage(screen.image, end.x * s, end.y * s, Graphics.HCENTER | Graphics.VCENTER);
        if (started && !finished) {
            screen.sprite.drawRow(Game.instance.tickCount % screen.sprite.frameCount, end.x * s, end.y * s + 6 * s, 0,
                    Graphics.HCENTER | Graphics.TOP, g);
        }
    }
}
