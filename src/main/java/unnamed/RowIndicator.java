package unnamed;

/**
 * The row marker of the item list.
 */
public final class RowIndicator {
    public int row;

    public void setRow(int row) {
        this.row = row;
    }
}
