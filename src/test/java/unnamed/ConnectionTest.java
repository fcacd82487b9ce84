package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import standin.GameServer;

public class ConnectionTest {
    static GameServer server;
    static ByteArrayOutputStream log;

    /** Starts the stand-in on the port with the script lines and points the setting at it. */
    static void serve(int port, String... script) throws Exception {
        Emulator.start();
        ConnectionHolder.getInstance().reset();
        Thread.sleep(200); // the reader of a connection just reset ends first
        log = new ByteArrayOutputStream();
        server = new GameServer(port, Arrays.asList(script), new PrintStream(log, true)).start();
        System.setProperty("server.port", String.valueOf(port));
    }

    static void connect() {
        ((GameMidlet) main.game.midlet).connect();
    }

    /** Waits up to 5 s for the stand-in's log to hold the line. */
    static String await(String line) throws InterruptedException {
        for (int i = 0; i < 250 && !log.toString().contains(line); i++) {
            Thread.sleep(20);
        }
        assertTrue(log.toString(), log.toString().contains(line));
        return log.toString();
    }

    @After
    public void stop() throws Exception {
        ConnectionHolder.getInstance().listener = Stage.getInstance();
        ConnectionHolder.getInstance().reset();
        if (server != null) {
            server.close();
            server = null;
        }
        System.clearProperty("server.port");
    }

    @Test
    public void theStartConnectsAfterTheSplashAndTheServerStateReachesItsScreen() throws Exception {
        serve(19203, "connect 30 b:12");
        SplashScreen.instance = null;
        SplashScreen.instance().enter();
        Emulator.steps(23);
        // state 12 opens the help screen in the frame after it arrives, which sends 1 (empty)
        for (int i = 0; i < 250 && Game.instance.currentScreen != HelpScreen.instance; i++) {
            Thread.sleep(20);
            Game.instance.step();
        }
        String seen = await("recv 1 [0]");
        assertTrue(seen, seen.indexOf("recv -27 [0]") < seen.indexOf("send -27 [6]"));
        assertSame(HelpScreen.instance, Game.instance.currentScreen);
    }

    @Test
    public void longFramesKeepTheirLengthAndCipherBothWays() throws Exception {
        // the client's 118 [text:UTF] comes back as the login reply's text, so as the version
        serve(19204, "118 -121 z:true r:302");
        connect();
        awaitKey(ConnectionHolder.getInstance());
        char[] text = new char[300];
        for (int i = 0; i < text.length; i++) {
            text[i] = (char) ('a' + i % 26);
        }
        ChatService.getInstance().send(new String(text));
        await("recv 118 [302] 01 2c 61 62 63");
        for (int i = 0; i < 250 && !new String(text).equals(ConnectionHolder.getInstance().version); i++) {
            Thread.sleep(20);
            Game.instance.step();
        }
        assertEquals(new String(text), ConnectionHolder.getInstance().version);
    }

    @Test
    public void aDropSoonAfterConnectingIsARetryALaterOneALossAndAResetNeither() throws Exception {
        final StringBuffer calls = new StringBuffer();
        serve(19205);
        ConnectionHolder holder = ConnectionHolder.getInstance();
        holder.listener = new MessageHandler() {
            public void onLost() {
                calls.append("lost ");
            }

            public void onRetry() {
                calls.append("retry ");
            }
        };
        connect();
        server.close();
        awaitClosed(holder);
        server = new GameServer(19205, Collections.<String>emptyList(), new PrintStream(log, true)).start();
        connect();
        Thread.sleep(700);
        server.close();
        awaitClosed(holder);
        connect(); // nothing listens now
        server = new GameServer(19205, Collections.<String>emptyList(), new PrintStream(log, true)).start();
        connect();
        awaitKey(holder);
        holder.reset();
        Thread.sleep(300);
        assertEquals("retry lost retry ", calls.toString());
    }

    @Test
    public void aLostConnectionOffersQuitOrHelpWhichStartsAgainAndReconnects() throws Exception {
        serve(19207);
        connect();
        awaitKey(ConnectionHolder.getInstance());
        Game game = Game.instance;
        game.clearState();
        server.close();
        for (int i = 0; i < 250 && game.currentPopup == null; i++) {
            Thread.sleep(20);
        }
        MenuTest.press(game, MenuTest.SOFT_RIGHT);
        assertSame(DialogManager.getInstance(), game.currentMenu);
        MenuTest.press(game, Game.KEY_NUM8);
        MenuTest.press(game, Game.KEY_NUM5);
        MenuTest.press(game, MenuTest.SOFT_RIGHT);
        assertSame(SplashScreen.instance, game.currentScreen);
        server = new GameServer(19207, Collections.<String>emptyList(), new PrintStream(log, true)).start();
        Emulator.steps(23);
        awaitKey(ConnectionHolder.getInstance());
        assertTrue(ConnectionHolder.getInstance().encrypted);
    }

    private static void awaitKey(ConnectionHolder holder) throws InterruptedException {
        for (int i = 0; i < 250 && !holder.encrypted; i++) {
            Thread.sleep(20);
        }
    }

    private static void awaitClosed(ConnectionHolder holder) throws InterruptedException {
        for (int i = 0; i < 250 && ConnectionHolder.takeSocket(holder) != null; i++) {
            Thread.sleep(20);
        }
    }
}
