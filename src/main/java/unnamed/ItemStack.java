package unnamed;

/**
 * A stack of an item: its id, the quantity and the item's name.
 */
public class ItemStack {
    public int itemId;
    public int quantity;
    public String name;
}
