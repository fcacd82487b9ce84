package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import static unnamed.WorldTest.b;
import static unnamed.WorldTest.receive;
import static unnamed.WorldTest.sent;

import BelmeTec.SessionManager;

public class FishingTest {
    private static final int ME = 7;
    private Game game;
    private SequenceScreen screen;
    private byte[] frame;

    @Before
    public void setUp() throws Exception {
        game = Emulator.start();
        screen = SequenceScreen.getInstance();
        frame = Files.readAllBytes(Paths.get("src/main/resources/res/fishing/ca.png"));
        PlayerInfo me = main.game.localPlayer;
        me.id = ME;
        me.state = 2;
        Board.entities.removeAllElements();
        Board.addEntity(me);
        World.sessions.removeAllElements();
        game.effects.removeAllElements();
        game.clearState();
        Busy.locked = false;
        ChatService.getInstance().message = null;
        SessionManager.getInstance().entries.removeAllElements();
    }

    @Test
    public void aGrantedSpotIsCastAndTheTurnAnsweredByTheKeys() throws Exception {
        receive(40, b(1), "");
        assertSame(screen, game.currentScreen);
        Emulator.steps(1);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        Emulator.steps(1);
        assertEquals("82", sent(ChatService.getInstance()));

        receive(36, ME);
        turn(5, 30000, 2);
        assertEquals(Strings.START_EFFECT, effect().text);
        // the mod's challenge solver takes the same frames
        SessionManager.getInstance().load((short) 550, new byte[][] { frame, frame });
        game.keyPressed(Canvas.KEY_NUM2);
        Emulator.steps(1);
        game.keyPressed(Canvas.KEY_NUM6);
        Emulator.steps(1);
        assertEquals("120 0 2 2 3", sent(ChatService.getInstance()));

        game.keyPressed(-6);
        Emulator.steps(1);
        assertSame(DialogManager.getInstance(), game.currentMenu);
    }

    @Test
    public void anotherPlayersCatchIsShownNearHimAndAMissShowsTheMissEffect() throws Exception {
        Region[] regions = DataTable.regions;
        Region region = new Region();
        region.width = 10;
        region.height = 8;
        DataTable.regions = new Region[] { region };
        ItemDefinition fish = new ItemDefinition();
        fish.id = 5;
        fish.regionIndex = 0;
        DataTable.put(fish);
        Label other = unit(8, 2);
        try {
            receive(41, 8, 2);
            Session session = SequenceScreen.findSession(8);
            assertTrue(session.started && !session.finished);
            screen.paintOverlay(Image.createImage(240, 320).getGraphics());

            receive(38, 8, 5);
            assertTrue(session.finished);
            receive(39, 8);
            assertNull(SequenceScreen.findSession(8));
            assertEquals(10, effect().image.getWidth());

            receive(41, 8, 2);
            receive(38, 8, -1);
            assertEquals(Strings.MISS_EFFECT, effect().text);
        } finally {
            DataTable.regions = regions;
            Board.removeEntity(other);
        }
    }

    @Test
    public void anUntimedTurnRecordsZeroAtOnce() throws Exception {
        receive(36, ME);
        turn(0, -1, 1);
        assertEquals("120 0 1 0", sent(ChatService.getInstance()));
        assertEquals(0, game.effects.size());
    }

    @Test
    public void theLineTightensOnTheThirdUpdateOfATimedTurn() throws Exception {
        receive(36, ME);
        turn(0, 30000, 2);
        Session session = SequenceScreen.findSession(ME);
        screen.update();
        screen.update();
        assertEquals(0, session.phase);
        screen.update();
        assertEquals(1, session.phase);
    }

    @Test
    public void sessionsAreFoundByUnitAndDroppedWhenTheUnitLeftStates2And13() throws Exception {
        Label a = unit(8, 13);
        Label b = unit(9, 2);
        receive(41, 8, 0);
        receive(41, 9, 3);
        assertSame(a, SequenceScreen.findSession(8).unit);
        assertSame(b, SequenceScreen.findSession(9).unit);
        assertNull(SequenceScreen.findSession(10));

        a.state = 0;
        receive(38, 8, -1);
        assertNull(SequenceScreen.findSession(8));
        assertEquals(0, game.effects.size());
        assertNotNull(SequenceScreen.findSession(9));
        main.game.localPlayer.state = 13;
        receive(36, ME);
        assertSame(main.game.localPlayer, SequenceScreen.findSession(ME).unit);
        Board.removeEntity(a);
        Board.removeEntity(b);
    }

    private static Label unit(int id, int state) {
        Label unit = new Label();
        unit.id = id;
        unit.state = (byte) state;
        Board.addEntity(unit);
        return unit;
    }

    private FloatingEffect effect() {
        return (FloatingEffect) game.effects.lastElement();
    }

    /** Message 37: a turn of the local player with that many frames. */
    private void turn(int result, int timeLimit, int frames) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(ME);
        out.writeInt(result);
        out.writeShort(timeLimit);
        out.writeByte(frames);
        for (int i = 0; i < frames; i++) {
            out.writeShort(frame.length);
            out.write(frame);
        }
        Emulator.receive(new Message((byte) 37, bytes.toByteArray()));
    }
}
