package unnamed;

/**
 * A crop plot of the farm: the seed to replant (-1 none), its growth state (5 ripe), the map tile
 * shown for it and where, and what it needs.
 */
public class Dialog {
    public int target = -1;
    public int state;
    public short tile;
    public int row;
    public int col;
    public boolean hungry;
    public boolean dirty;
    /**
     * A new plot starts at full health, with no seed to replant.
     */
    public int health = 100;
    public boolean busy;
}
