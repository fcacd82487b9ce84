package unnamed;

/**
 * Counts the server's tick messages.
 */
public final class Ticker {
    public static int ticks;

    public static void tick() {
        // This counts up without bound and wraps to a negative value after Integer.MAX_VALUE.
        ticks++;
    }
}
