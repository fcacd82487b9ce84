package unnamed;

import javak.microedition.midlet.MiDlet;

import javax.microedition.lcdui.Display;

/**
 * The MIDlet: it creates the engine and the model root, makes the canvas current, starts the
 * loop thread and enters the splash screen.
 */
public class GameMidlet extends MiDlet {
    private Thread loop;

    protected void startApp() {
        if (loop != null) {
            return;
        }
        Game game = new Game();
        main.game = new main();
        main.game.midlet = this;
        main.game.localPlayer = new PlayerInfo();
        main.game.context = main.game.localPlayer;
        Display.getDisplay(this).setCurrent(game);
        SplashScreen.instance().enter();
        loop = new Thread(game);
        loop.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Game.instance.running = false;
    }
}
