package unnamed;

/**
 * The current play mode and the default one.
 */
public final class Config {
    /**
     * Both start at 0 until a mode is set.
     */
    public static int current;
    public static int defaultMode;
}
