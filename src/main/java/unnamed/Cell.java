package unnamed;

/**
 * A cell of the card table's 8 by 8 grid.
 */
public class Cell {
    /**
     * Set when the cell is marked; a new cell starts unmarked.
     */
    public boolean marked;
}
