package BelmeTec;

import unnamed.BaseScreen;
import unnamed.Game;
import unnamed.WorldScreen;
import unnamed.MessagePopup;
import unnamed.TextFont;
import unnamed.main;

/**
 * The mod's way to the game's UI: messages, notices, the text prompt, the font and the screens.
 */
public final class GameUi {
    /**
     * Read once when the class loads, so Game.instance must already exist by then, and a later
     * change to the game's font or prompt is not seen here.
     */
    public static TextFont font = Game.instance.font;
    public static MessagePopup textInput = Game.instance.prompt;
    /** The world screen, whose chat key messages the selected player. */
    public static BaseScreen messageScreen = WorldScreen.instance();

    public static void showMessage(String text) {
        Game.instance.showMessage(text);
    }

    /** A notice that floats over the player without stopping the game. */
    public static void notify(String text) {
        // The notice is placed 40 pixels above the local player's position.
        Game.instance.showEffect(text, main.game.localPlayer.x, main.game.localPlayer.y - 40, 0, 30);
    }

    public static void refresh() {
        Game.instance.repaint();
    }

    /** Closes every popup and menu. */
    public static void reset() {
        Game.instance.clearState();
    }
}
