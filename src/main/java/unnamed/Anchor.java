package unnamed;

/**
 * A text position with its anchor (0 left, 1 right, 2 centre).
 */
public final class Anchor {
    public int x;
    public int y;
    public int anchor;

    /**
     * Any anchor value is stored as given.
     */
    public Anchor(int x, int y, int anchor) {
        this.x = x;
        this.y = y;
        this.anchor = anchor;
    }
}
