package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The in-world screen the splash hands over to: the world of Config3 with the local player moved
 * by the keys, and the grid menu on the left soft key.
 */
public final class GameScreen2 extends BaseScreen {
    public static GameScreen2 instance;
    public static boolean ready;
    public static boolean inGame;

    public static GameScreen2 instance() {
        return instance == null ? (instance = new GameScreen2()) : instance;
    }

    public void enter() {
        inGame = true;
        leftCommand = new MenuCommand(Strings.menu, 0);
        super.enter();
    }

    public void onCommand(int index, int param) {
        if (index == 0) {
            MenuScreen2.instance().populateMainItems();
        }
    }

    /** The server's state message 9: the world is shown afresh. */
    public void tick() {
        Game.instance.repaint();
    }

    public void handleInput() {
        super.handleInput();
        main.game.localPlayer.processInput();
    }

    public void update() {
        Config3.instance().update();
    }

    public void onKey(int keyCode) {
        Config3.instance().onKey(keyCode);
    }

    public void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    public void paintOverlay(Graphics g) {
        Config3.instance().paint(g);
    }
}
