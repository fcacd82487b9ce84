package unnamed;

/**
 * A farm animal: growth in percent, pen slot, care flags, hunger, age in seconds, and type.
 */
public class Livestock {
    public int progress;
    public int slot;
    public boolean[] flags = new boolean[2];
    public boolean hungry;
    public int age;
    public int type;
}
