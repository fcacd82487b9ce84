package unnamed;

/**
 * A soft-key slot of the bottom bar; top is its upper edge.
 */
public final class Slot {
    public int top;

    public Slot(int top) {
        this.top = top;
    }
}
