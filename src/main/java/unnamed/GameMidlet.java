package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it creates the engine and the model root, makes the canvas current, starts the
 * loop thread and enters the splash screen.
 */
public class GameMidlet extends MIDlet {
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

    /**
     * Connects to the game server the setting names: the Server-Host / Server-Port attribute of
     * the JAD or manifest, else the server.host / server.port property, else this machine. A
     * restart's splash keeps a connection that is still open.
     */
    public final void connect() {
        ConnectionHolder holder = ConnectionHolder.getInstance();
        if (ConnectionHolder.takeSocket(holder) != null) {
            return;
        }
        try {
            holder.connect(setting("Server-Host", "server.host", "localhost"),
                    Integer.parseInt(setting("Server-Port", "server.port", "19128")));
        } catch (IOException e) {
            holder.listener.onRetry();
        }
    }

    private String setting(String attribute, String property, String byDefault) {
        String value = getAppProperty(attribute);
        if (value == null || value.length() == 0) {
            value = System.getProperty(property);
        }
        return value == null ? byDefault : value;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Game.instance.running = false;
        ConnectionHolder.getInstance().reset();
    }
}
