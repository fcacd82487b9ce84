package unnamed;

import javax.microedition.media.Manager;

/**
 * Sound effects, played as short tones while sound is on.
 */
public final class Audio {
    private static Audio instance;
    private boolean enabled = true;

    public static Audio instance() {
        if (instance == null) {
            instance = new Audio();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void play(int id) {
        // Both this instance's switch and the shared SoundSettings flag must be on.
        if (!enabled || SoundSettings.enabled == 0) {
            return;
        }
        try {
            // Notes run from 60 over 24 semitones; id 30 plays note 66 for 80 ms at volume 60.
            Manager.playTone(60 + id % 24, 80, 60);
        } catch (Exception e) {
            // After one failure, sound stays off until setEnabled(true).
            enabled = false;
        }
    }
}
