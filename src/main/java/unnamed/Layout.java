package unnamed;

import java.util.Vector;

/**
 * The shop layout: the entries listed before the shop's own options. Null until loaded.
 */
public final class Layout {
    private static Layout instance;
    public static Vector items;

    public static void reset() {
        // The next get builds a fresh layout.
        instance = null;
    }

    public static Layout get() {
        if (instance == null) {
            instance = new Layout();
        }
        return instance;
    }

    /** Opens the shop of a player. */
    public void open(int playerId, boolean own) {
        Shop.getInstance().open(playerId);
    }
}
