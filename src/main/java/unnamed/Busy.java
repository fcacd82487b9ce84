package unnamed;

/**
 * Set while the game waits for the server.
 */
public final class Busy {
    /**
     * CardTable reads it to hold back the hand keys and to turn Leave into Cancel.
     */
    public static boolean locked;
}
