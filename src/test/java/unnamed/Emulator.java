package unnamed;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test run in a headless MicroEmulator, as the README's start does,
 * then stops its loop thread so each test drives the frames itself with Game.step().
 */
public final class Emulator {
    private static Game game;

    public static synchronized Game start() throws Exception {
        if (game == null) {
            Headless.main(new String[] { "--usesystemclassloader", "--quiet", "unnamed.GameMidlet" });
            long end = System.currentTimeMillis() + 10000;
            while ((Game.instance == null || Game.instance.currentScreen == null) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            game = Game.instance;
            game.running = false;
            Thread.sleep(200);
        }
        return game;
    }

    /** A message as the connection hands it on, then handed on as the next frame does. */
    public static void receive(Message message) {
        Stage.getInstance().handle(message);
        Stage.getInstance().dispatch();
    }

    /** Runs n frames. */
    public static void steps(int n) {
        for (int i = 0; i < n; i++) {
            game.step();
        }
    }
}
