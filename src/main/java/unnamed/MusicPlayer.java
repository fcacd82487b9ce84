package unnamed;

import javax.microedition.media.Player;

/**
 * The background music player; current is null while no music is loaded.
 */
public final class MusicPlayer {
    public static Player current;

    public static void stop() {
        // With no music loaded, stop does nothing.
        if (current != null) {
            try {
                current.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void release() {
        if (current != null) {
            // current is set to null after close, so later stop and release calls do nothing.
            current.close();
            current = null;
        }
    }
}
