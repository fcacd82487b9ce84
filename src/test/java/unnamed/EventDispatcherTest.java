package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class EventDispatcherTest {
    @After
    public void stop() throws Exception {
        new ConnectionTest().stop();
    }

    @Test
    public void stateTenOpensTheTitleScreen() throws Exception {
        Emulator.start();
        Emulator.receive(new Message((byte) 30, new byte[] { 10 }));
        assertSame(TitleScreen.instance, Game.instance.currentScreen);
        assertEquals(10, main.game.state);
    }

    @Test
    public void theTitleMenuTurnsSoundAndMusicOffAndOnAgain() throws Exception {
        Game game = Emulator.start();
        Emulator.receive(new Message((byte) 30, new byte[] { 10 }));
        MenuTest.press(game, MenuTest.SOFT_LEFT);
        MenuTest.press(game, Game.KEY_NUM5);
        assertEquals(0, SoundSettings.enabled);
        assertEquals(1, MusicSettings.enabled);
        MenuTest.press(game, MenuTest.SOFT_LEFT);
        MenuTest.press(game, Game.KEY_NUM8);
        MenuTest.press(game, Game.KEY_NUM5);
        assertEquals(0, MusicSettings.enabled);
        MenuTest.press(game, MenuTest.SOFT_LEFT);
        MenuTest.press(game, Game.KEY_NUM5);
        MenuTest.press(game, MenuTest.SOFT_LEFT);
        MenuTest.press(game, Game.KEY_NUM8);
        MenuTest.press(game, Game.KEY_NUM5);
        assertEquals(1, SoundSettings.enabled);
        assertEquals(1, MusicSettings.enabled);
    }

    @Test
    public void stateNineRefreshesTheWorldButAsksForTheTargetAfterTheHelpScreenOrARelease() throws Exception {
        Emulator.start();
        WorldScreen.instance().enter();
        ChatService chat = ChatService.getInstance();
        chat.begin((byte) 0);
        Emulator.receive(new Message((byte) 30, new byte[] { 9 }));
        assertEquals("0", WorldTest.sent(chat));
        Emulator.receive(new Message((byte) 30, new byte[] { 12 }));
        Emulator.receive(new Message((byte) 30, new byte[] { 9 }));
        assertEquals("119 0 0 0 0 -1 -1 -1 -1", WorldTest.sent(chat));
        assertEquals(24, Board.phase);
        chat.begin((byte) 0);
        Emulator.receive(new Message((byte) 30, new byte[] { 3 }));
        Emulator.receive(new Message((byte) 30, new byte[] { 9 }));
        assertEquals("119 0 0 0 0 -1 -1 -1 -1", WorldTest.sent(chat));
        // an activity waiting for the server is asked for once, not on every later 9
        World.instance().waiting = true;
        chat.begin((byte) 0);
        Emulator.receive(new Message((byte) 30, new byte[] { 9 }));
        assertEquals("119 0 0 0 0 -1 -1 -1 -1", WorldTest.sent(chat));
        chat.begin((byte) 0);
        Emulator.receive(new Message((byte) 30, new byte[] { 9 }));
        assertEquals("0", WorldTest.sent(chat));
    }

    @Test
    public void thePromptMessageSendsTheTypedTextOnOk() throws Exception {
        ConnectionTest.serve(19206, "connect 47 \"Name\"");
        ConnectionTest.connect();
        ConnectionTest.await("send 47");
        Game game = Game.instance;
        for (int i = 0; i < 100 && game.currentPopup != game.prompt; i++) {
            Thread.sleep(20);
            game.step();
        }
        game.keyPressed(Game.KEY_NUM4);
        game.keyPressed(Game.KEY_NUM2);
        game.keyPressed(-7);
        game.step();
        ConnectionTest.await("recv 118 [4] 00 02 34 32");
        ConnectionTest.await("recv -116 [4]");
    }
}
