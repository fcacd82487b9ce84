package unnamed;

import static org.junit.Assert.*;
import static unnamed.WorldTest.sent;

import java.io.*;
import java.net.*;
import java.nio.file.*;

import org.junit.Before;
import org.junit.Test;

import BelmeTec.FarmTask;
import BelmeTec.SessionManager;
import BelmeTec.ThreadPacer;

/** The mod's automation: challenge answers, SMS and speed pacing. */
public class ChallengeTest {
    private static final int ME = 7;
    private byte[] a, b;
    private SessionManager manager = SessionManager.getInstance();

    @Before
    public void setUp() throws Exception {
        Emulator.start();
        a = Files.readAllBytes(Paths.get("src/main/resources/res/fishing/ca.png"));
        b = Files.readAllBytes(Paths.get("src/main/resources/res/editor/hand.png"));
        main.game.localPlayer.id = ME;
        main.game.localPlayer.state = 2;
        Board.entities.removeAllElements();
        Board.addEntity(main.game.localPlayer);
        World.sessions.removeAllElements();
        manager.entries.removeAllElements();
        manager.data = null;
        ChatService.getInstance().message = null;
        SequenceScreen.getInstance().enter();
    }

    /** The cast's turn (36, then 37 with the time limit and the frames). */
    private void turn(int timeLimit, byte[]... frames) throws Exception {
        WorldTest.receive(36, ME);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(ME);
        out.writeInt(0);
        out.writeShort(timeLimit);
        out.writeByte(frames.length);
        for (byte[] frame : frames) {
            out.writeShort(frame.length);
            out.write(frame);
        }
        Emulator.receive(new Message((byte) 37, bytes.toByteArray()));
    }

    private static int sum(byte[] frame) {
        int sum = 0;
        for (byte v : frame) sum += v;
        return sum;
    }

    @Test
    public void aChallengeWaitsForTheKeysIsLearnedAndIsAnsweredAtOnceTheNextTime() throws Exception {
        turn(30000, a, b);
        for (int i = 0; i < 50 && !FarmTask.running; i++) {
            Thread.sleep(10); // the keep-alive chat starts while the challenge waits
        }
        assertTrue(FarmTask.running);
        FarmTest.press(Game.KEY_NUM2);
        FarmTest.press(Game.KEY_NUM6);
        assertEquals("120 0 2 2 3", sent(ChatService.getInstance()));
        assertNull(manager.data);
        assertFalse(FarmTask.running);

        ChatService.getInstance().message = null;
        turn(30000, b, a);
        assertEquals("120 0 2 3 2", sent(ChatService.getInstance()));
        assertNull(manager.data);
    }

    @Test
    public void theTimeLimitDecidesWhetherUnknownFramesAreSentOrWaitForTheKeys() throws Exception {
        manager.addEntry(4, sum(a)); // a frame's key is its byte sum
        manager.addEntry(1, sum(a));
        assertEquals(1, manager.entries.size());
        manager.load((short) 550, new byte[][] { a, b });
        assertEquals("120 0 2 4 0", sent(ChatService.getInstance()));
        ChatService.getInstance().message.type = 0;
        manager.acknowledge(2);
        manager.acknowledge(3);
        assertEquals(0, ChatService.getInstance().message.type); // below 600 the answers are only learned
        assertEquals(2, manager.entries.size());

        ChatService.getInstance().message = null;
        manager.entries.removeAllElements();
        manager.load((short) 1000, new byte[][] { a });
        assertNull(ChatService.getInstance().message);
        assertNotNull(manager.data);
        for (int i = 0; i < 32; i++) manager.addEntry(1, i);
        manager.load((short) 1000, new byte[][] { a });
        assertEquals(0, manager.entries.size());
        FarmTask.running = false;
    }

    @Test
    public void anSmsFromTheServerIsSentAndTheUserToldSo() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            WorldTest.receive(50, "sms://5550100", "hi");
            for (int i = 0; i < 100 && Game.instance.currentPopup == null; i++) {
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(seen.toString(), seen.toString().contains("SMS to sms://5550100: hi"));
        assertNotNull(Game.instance.currentPopup);
    }

    /** The time ThreadPacer, loaded afresh with that /speedrate (null: none), sleeps in pace(duration). */
    static void assertPace(long expected, String speedrate, long duration) throws Exception {
        URL classes = ThreadPacer.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader loader = new URLClassLoader(new URL[] { classes }, null) {
            public InputStream getResourceAsStream(String name) {
                return speedrate == null ? null : new ByteArrayInputStream(speedrate.getBytes());
            }
        };
        long start = System.currentTimeMillis();
        loader.loadClass("BelmeTec.ThreadPacer").getMethod("pace", long.class).invoke(null, duration);
        long took = System.currentTimeMillis() - start;
        assertTrue(took + " ms for " + expected, took >= expected && took < expected + 60);
    }

    @Test
    public void paceModesAndTheirDefaults() throws Exception {
        assertPace(80, "speedmode=0speedrate=10speedmin=10", 800);
        assertPace(10, "speedmode=0speedrate=10speedmin=10", 50);
        assertPace(200, "speedmode=1speedrate=100speedmin=10", 300);
        assertPace(120, "speedmode=2speedrate=120speedmin=10", 1000);
        assertPace(160, "speedmode=3speedrate=100speedmin=10", 60);
        assertPace(240, "speedmode=4speedrate=3speedmin=10", 80);
        assertPace(85, null, 850);
        assertPace(85, "speedmode=3speedrate=xspeedmin=10", 850);
    }
}
