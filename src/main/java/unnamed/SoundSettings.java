package unnamed;

/**
 * The sound setting: 0 off.
 */
public final class SoundSettings {
    public static int enabled = 1;
}
