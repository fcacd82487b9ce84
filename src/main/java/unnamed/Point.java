package unnamed;

/**
 * A point; id is the tile id where one goes with it.
 */
public class Point {
    public int x;
    public int y;
    public int id;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y, int id) {
        this(x, y);
        this.id = id;
    }
}
