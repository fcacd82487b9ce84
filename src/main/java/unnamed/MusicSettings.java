package unnamed;

/**
 * The music setting: 0 off.
 */
public final class MusicSettings {
    public static int enabled = 1;
}
