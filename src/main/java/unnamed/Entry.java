package unnamed;

/**
 * A terrain price entry; -1 is no price.
 */
public final class Entry {
    public String name;
    /**
     * -1 means this currency has no price; formatCost leaves it out.
     */
    public int primaryCost;
    public int secondaryCost;
}
