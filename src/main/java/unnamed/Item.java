package unnamed;

/**
 * An entry of a card-table request that carries a count.
 */
public class Item {
    public int count;
}
