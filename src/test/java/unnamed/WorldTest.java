package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The in-world screen filled from the world's messages, its actors and its actions. */
public class WorldTest {
    private static Game game;

    /** A message as the server sends it, handed to the receiver. */
    static void receive(int type, Object... fields) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object f : fields) {
            if (f instanceof Integer) {
                out.writeInt((Integer) f);
            } else if (f instanceof Short) {
                out.writeShort((Short) f);
            } else if (f instanceof Byte) {
                out.writeByte((Byte) f);
            } else {
                out.writeUTF((String) f);
            }
        }
        Emulator.receive(new Message((byte) type, bytes.toByteArray()));
    }

    /**
     * Pick the field width in receive. Values outside the range wrap.
     */
    static short s(int v) {
        return (short) v;
    }

    static byte b(int v) {
        return (byte) v;
    }

    /** Type and payload of the last request a sender built. */
    static String sent(MessageHandler sender) {
        // Bytes print signed, so x 130 appears as -126.
        StringBuilder text = new StringBuilder().append(sender.message.type);
        for (byte v : sender.message.getData()) {
            text.append(' ').append(v);
        }
        return text.toString();
    }

    /** Items, art, a 20 by 15 map, two avatars, the local pet, an item, a creature, a hint. */
    static void world() throws Exception {
        game = Emulator.start();
        Stage.reset();
        game.clearState();
        receive(51, s(2), s(7), b(0), b(0), "pet", "", 0, 0, 0, b(1), s(9), b(0), b(0), "gem", "", 0, 0, 0, b(0));
        receive(85, s(2), s(0), s(0), s(16), s(16), s(0), s(16), s(0), s(8), s(8), s(0),
                s(2), s(7), s(0), s(0), b(4), s(0), b(-8), b(-16), s(0), b(-8), b(-16), s(0), b(-8), b(-16), s(0), b(-8), b(-16),
                s(9), s(1), s(-1), b(0));
        // 4 header fields, 20 × 15 = 300 tile bytes, then the start x and y.
        Object[] map = new Object[4 + 300 + 2];
        map[0] = 1;
        map[1] = "me";
        map[2] = b(20);
        map[3] = b(15);
        for (int i = 4; i < 304; i++) {
            map[i] = b(0);
        }
        map[304] = s(100);
        map[305] = s(100);
        receive(78, map);
        receive(76, s(2), 2, "ann", s(150), s(100), b(0), 3, "bob", s(60), s(140), b(0));
        receive(80, 1, s(7));
        receive(81, 5, b(0), b(0), s(9), 77, s(120), s(100), s(140), s(100));
        receive(82, 6, s(200), s(200), s(3), s(2001), s(2002), s(0), 1);
        receive(83, 4, s(180), s(60), "here");
        receive(84, s(2), b(0), 11, "wave", b(2), 12, "dance");
        WorldScreen.instance().enter();
    }

    @Test
    public void worldMessagesPutTheMapAndActorsOnTheScreen() throws Exception {
        world();
        PlayerInfo me = main.game.localPlayer;
        assertEquals(20, Board.width);
        assertEquals(300, Board.tiles.length);
        assertEquals(100, me.x);
        assertSame(me, Board.findPlayer(1));
        // Ann moves from 150 to 40, so she ends facing FLIP_X.
        receive(79, 2, s(40), s(200), b(0));
        Label ann = Board.findPlayer(2);
        assertEquals(40, ann.x);
        assertEquals(MapEntity.FLIP_X, ann.facing);
        receive(77, s(1), 3);
        assertNull(Board.findPlayer(3));
        assertSame(me, Board.findWalker(1).target);
        assertEquals(1, World.actions.size());
        assertEquals(12, ((ScrollText) World.extraActions.elementAt(0)).actionId);
        Emulator.steps(2);
        Image screen = Image.createImage(game.width, game.screenHeight);
        game.currentScreen.paint(screen.getGraphics());
        Camera camera = Camera.getInstance();
        // Pixels are read at screen coordinates, so world positions are shifted by the camera.
        assertEquals(0xE06040, pixel(screen, ann.x - camera.x, ann.y - 8 - camera.y));
        assertEquals(0x2F5A34, pixel(screen, 2, 2));
    }

    /**
     * getRGB returns ARGB. The mask drops alpha so tests compare 0xRRGGBB.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void keysAndTapsMoveThePlayerAndSendTheMove() throws Exception {
        world();
        PlayerInfo me = main.game.localPlayer;
        game.keyPressed(Canvas.KEY_NUM6);
        // One step of key 6 moves 6 pixels, 100 → 106. The request holds x and y as 4-byte ints.
        Emulator.steps(1);
        assertEquals(106, me.x);
        assertEquals("90 0 0 0 106 0 0 0 100", sent(Actions.instance()));
        Camera camera = Camera.getInstance();
        // The tap is at world (130, 100) minus the camera. 20 steps are enough to walk there.
        game.pointerPressed(130 - camera.x, 100 - camera.y);
        Emulator.steps(20);
        assertEquals(130, me.x);
        assertEquals("90 0 0 0 -126 0 0 0 100", sent(Actions.instance()));
    }

    @Test
    public void petFollowsItsOwnerInsideTheMap() throws Exception {
        world();
        PlayerInfo me = main.game.localPlayer;
        WalkingNpc pet = Board.findWalker(1);
        Emulator.steps(100);
        me.x = 300;
        me.y = 200;
        // After the owner jumps to (300, 200), 400 steps bring the pet within 40 pixels.
        Emulator.steps(400);
        assertTrue(GameUtils.distance(pet.x, pet.y, me.x, me.y) < 40);
        Label away = new Label();
        away.x = -100;
        away.y = 900;
        WalkingNpc stray = new WalkingNpc(away);
        // An owner outside the map is clamped: x becomes 5, and y the map height 15 × 24 minus 30
        // = 330.
        stray.advance();
        assertEquals(5, stray.pos.x);
        stray.pos.x = 10;
        stray.advance();
        assertEquals(15 * 24 - 30, stray.pos.y);
    }

    @Test
    public void droppedItemHopsRestsRisesAndFalls() throws Exception {
        world();
        ItemSprite item = (ItemSprite) Board.find(5, 5);
        Emulator.steps(3);
        assertTrue(item.altitude > 0);
        // Within 18 steps the item lands at x 140, rests (motion 2) at altitude 0. Its bob then
        // stays within ±10.
        Emulator.steps(15);
        assertEquals(2, item.motion);
        assertEquals(140, item.x);
        assertEquals(0, item.altitude);
        javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(1, 1).getGraphics();
        for (int i = 0; i < 25; i++) {
            item.draw(g);
        }
        assertTrue(Math.abs((Byte) MenuTest.field(item, "bobOffset")) <= 10);
        // This message lifts it to altitude 40, and 12 steps later it rests at y 100.
        receive(81, 5, b(4), b(0), s(9), 77, s(140), s(60), s(140), s(100));
        assertEquals(40, item.altitude);
        Emulator.steps(12);
        assertEquals(2, item.motion);
        assertEquals(100, item.y);
        receive(81, 5, b(3), b(0), s(9), 77, s(140), s(100), s(140), s(100));
        // Removal takes exactly 17 steps: the item is still there after 16 and gone after 17.
        Emulator.steps(16);
        assertTrue(Board.entities.contains(item));
        Emulator.steps(1);
        assertFalse(Board.entities.contains(item));
        receive(81, 8, b(1), b(0), s(9), 77, s(140), s(100), s(100), s(100));
        Emulator.steps(30);
        assertNull(Board.find(5, 8));
    }

    @Test
    public void worldActionsSendTheirRequests() throws Exception {
        world();
        while (!(Board.selected instanceof WalkingNpc)) {
            game.keyPressed(Canvas.KEY_NUM0);
        }
        WorldScreen.instance().onCommand(1, -1);
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.steps(1);
        assertEquals("125 0 0 0 1 0 0 0 7 0 0 0 1", sent(ChatService.getInstance()));
        World.instance().showActions();
        game.keyPressed(Canvas.KEY_NUM8);
        Emulator.steps(1);
        game.keyPressed(Canvas.KEY_NUM8);
        Emulator.steps(1);
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.steps(1);
        assertEquals("-104 0 0 0 1 0 0 0 2", sent(Manager.instance()));
        World.instance().selectUnit(Board.find(8, 4));
        World.instance().showActions();
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.steps(1);
        assertEquals("124 0 0 0 4 0 0 0 -76 0 0 0 60", sent(ChatService.getInstance()));
        World.instance().selectUnit(Board.findPlayer(2));
        Game.instance.prompt.showWithAction(Strings.chatLabel, WorldScreen.instance(), 0);
        WorldScreen.instance().execute();
        // The chat text is length-prefixed: 0, 7, then the 7 bytes of "/p ann ".
        assertArrayEquals(new byte[] { 0, 7, '/', 'p', ' ', 'a', 'n', 'n', ' ' }, ChatService.getInstance().message.getData());
    }

    @Test
    public void creatureCountsDownAndSends83OnceAtZero() throws Exception {
        world();
        CreatureSprite creature = (CreatureSprite) Board.find(6, 6);
        // Zeroing lastTime lets one step run the count to 0. Zeroing again must not send 83 twice,
        // so the same message stays.
        creature.lastTime = 0;
        Emulator.steps(1);
        assertEquals(0, creature.remainingSeconds);
        Message sent = Manager.instance().message;
        assertEquals(83, sent.type);
        creature.lastTime = 0;
        Emulator.steps(1);
        assertSame(sent, Manager.instance().message);
    }

    @Test
    public void cameraStaysOnTheMapAndActorsOutsideItAreNotDrawn() throws Exception {
        world();
        Camera camera = Camera.getInstance();
        // moveTo clamps x between 0 and 20 × 24 = 480 minus the width, and y at 15 × 24 = 360
        // minus the height.
        camera.moveTo(0, 0);
        assertEquals(0, camera.x);
        camera.moveTo(10000, 10000);
        assertEquals(20 * 24 - game.width, camera.x);
        assertEquals(15 * 24 - game.height, camera.y);
        camera.moveTo(0, 0);
        // On a black 600-wide image, a hint at x 400 outside the view leaves black, while one at
        // 100 draws white.
        Image image = Image.createImage(600, game.height);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 600, game.height);
        new TargetHint("far", 400, 60).draw(g);
        assertEquals(0, pixel(image, 400, 60));
        new TargetHint("near", 100, 60).draw(g);
        assertEquals(0xFFFFFF, pixel(image, 100, 60));
    }
}
