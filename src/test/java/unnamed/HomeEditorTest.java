package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The home editor fed by the home's server messages; its requests are read off the socket. */
public class HomeEditorTest {
    interface Body { void write(DataOutputStream out) throws Exception; }

    // 6 by 5, tiles 0-3 free and 4-7 solid: a wall row, a blocked tile (6) at 2,3, exits (7) below
    static final byte[] TILES = { 4, 4, 4, 4, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 4, 4, 7, 7, 4, 4 };
    static DataInputStream wire;
    Game game;
    MapEditorScreen screen;

    static void play(int type, Body body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        Emulator.receive(new Message((byte) type, bytes.toByteArray()));
    }

    static byte[] sheet() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 24 * 8, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** The next request of the given type; the payload as a stream. */
    static DataInputStream request(int type) throws Exception {
        while (true) {
            byte t = wire.readByte();
            byte[] data = new byte[wire.readUnsignedShort()];
            wire.readFully(data);
            if (t == type) {
                return new DataInputStream(new java.io.ByteArrayInputStream(data));
            }
        }
    }

    /** The next object placement (-109) is the bed's, from one tile to the other. */
    static void placed(int... tiles) throws Exception {
        DataInputStream in = request(-109);
        assertEquals(71, in.readShort());
        for (int tile : tiles) {
            assertEquals(tile, in.readInt());
        }
    }

    void press(int key) {
        game.keyPressed(key);
        Emulator.steps(1);
    }

    @Before
    public void start() throws Exception {
        game = Emulator.start();
        if (wire == null) {
            ServerSocket server = new ServerSocket(0);
            ConnectionHolder.getInstance().connect("localhost", server.getLocalPort());
            wire = new DataInputStream(server.accept().getInputStream());
        }
        game.clearState();
        Busy.locked = false;
        MapEditorScreen.instance = null;
        main.game.localPlayer.id = 7;
    }

    void enterHome(boolean stored) throws Exception {
        EventDispatcher.onMessage((byte) 11);
        play(-67, out -> { out.writeByte(0); out.writeShort(3); out.writeByte(1); });
        if (!stored) {
            play(-73, out -> { byte[] png = sheet(); out.writeShort(4); out.writeInt(png.length); out.write(png); });
        }
        play(-65, out -> {
            out.writeByte(1); out.writeInt(7); out.writeShort(TILES.length); out.write(TILES); out.writeByte(6);
            out.writeShort(2);
            out.writeShort(70); out.writeByte(1); out.writeByte(1); out.writeByte(0);
            out.writeShort(72); out.writeByte(4); out.writeByte(1); out.writeByte(0);
            out.writeShort(0);
        });
        screen = MapEditorScreen.getInstance();
    }

    @Test
    public void homeMessagesOpenTheEditor() throws Exception {
        GameUtils.delete("avatarTileMap");
        enterHome(false);
        assertSame(ServerPacketHandler.INSTANCE, Stage.getInstance().packetListener);
        request(-73);
        assertSame(screen, game.currentScreen);
        assertEquals(6, Board.width);
        assertEquals(5, Board.height);
        assertEquals(6, Board.tiles[4 * 6 + 2]);
        assertEquals(21, Board.cellFlags[4 * 6 + 2]);
        assertEquals(2 * 24 + 24, screen.spawn.x);
        MapObject table = (MapObject) Board.objects.elementAt(1);
        assertEquals(25, table.y);
        assertEquals(79, Board.cellFlags[1 * 6 + 1]);
        assertEquals(67, Board.cellFlags[1 * 6 + 4]);
    }

    @Test
    public void otherPlayersModesAskForThePlayerListThenShowThoseInThisMode() throws Exception {
        enterHome(false);
        Lobby.players = null;
        play(-67, out -> { out.writeByte(1); out.writeShort(1); out.writeInt(9); out.writeByte(1); });
        request(-120);
        play(-120, out -> {
            out.writeShort(2);
            out.writeInt(9); out.writeUTF("ann"); out.writeShort(0); out.writeShort(0); out.writeByte(1);
            out.writeInt(8); out.writeUTF("bob"); out.writeShort(0); out.writeShort(0); out.writeByte(3);
        });
        assertSame(Lobby.getInstance(), game.currentScreen);
        assertEquals(1, Lobby.shown.size());
        assertEquals("ann", ((Label) Lobby.shown.elementAt(0)).name);
    }

    @Test
    public void tileMapComesBackFromTheRecordStore() throws Exception {
        GameUtils.delete("avatarTileMap");
        enterHome(false);
        MapEditorScreen.instance = null;
        MapEditorScreen.solidThreshold = 0;
        Shop.getInstance().begin((byte) 0);
        enterHome(true);
        assertEquals(0, Shop.getInstance().message.type);
        assertEquals(4, MapEditorScreen.solidThreshold);
        assertEquals(24 * 8, screen.avatarMap.image.getHeight());
        assertEquals(21, Board.cellFlags[4 * 6 + 2]);
    }

    @Test
    public void buyingAndMovingAnObjectSendTheirRequests() throws Exception {
        enterHome(false);
        screen.onMenuSelect(18, 2);
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM5);
        assertTrue(MapEditorScreen.previewing);
        press(Canvas.KEY_NUM2);
        screen.centerCommand.execute();
        Widget prices = game.dialog;
        press(Canvas.KEY_NUM6);
        game.hideMenu();
        prices.activate(prices.item);
        DataInputStream buy = request(-107);
        assertEquals(71, buy.readInt());
        assertEquals(2, buy.readInt());
        placed(0, 0, 3, 2);
        assertEquals(79, Board.cellFlags[2 * 6 + 4]);

        game.clearState();
        screen.onMenuSelect(8, -1);
        press(Canvas.KEY_NUM2);
        screen.onMenuSelect(11, -1);
        press(Canvas.KEY_NUM8);
        screen.centerCommand.execute();
        placed(3, 2, 3, 3);
        assertEquals(80, Board.cellFlags[2 * 6 + 4]);
        assertEquals(79, Board.cellFlags[3 * 6 + 4]);

        screen.onMenuSelect(13, -1);
        game.currentPopup.rightCommand.execute();
        DataInputStream remove = request(-123);
        byte[] removal = new byte[4];
        remove.readFully(removal);
        play(-66, out -> out.write(removal));
        assertEquals(2, Board.objects.size());
        assertEquals(80, Board.cellFlags[3 * 6 + 4]);
    }

    @Test
    public void cursorStopsAtBlockedCellsAndTheMapsEdgesAndIsDrawnOverTheMap() throws Exception {
        enterHome(false);
        if (DataTable.regions.length < 5) {
            Region region = new Region();
            DataTable.regions = new Region[80];
            java.util.Arrays.fill(DataTable.regions, region);
        }
        screen.onMenuSelect(8, -1);
        press(Canvas.KEY_NUM4);
        assertEquals(3, MapEditorScreen.tileXOf(screen));
        press(Canvas.KEY_NUM2);
        Image image = Image.createImage(game.width, game.screenHeight);
        screen.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 3 * 24 * BaseCanvas.scale, 2 * 24 * BaseCanvas.scale, 1, 1);
        assertEquals(0xe0fa01, rgb[0] & 0xffffff);
        for (int i = 0; i < 3; i++) {
            press(Canvas.KEY_NUM2);
        }
        assertEquals(0, MapEditorScreen.tileYOf(screen));
        game.pointerPressed(game.width - 1, game.height - 1);
        Emulator.steps(1);
        assertEquals(5, MapEditorScreen.tileXOf(screen));
        assertEquals(4, MapEditorScreen.tileYOf(screen));
        // a picture (type 2) outlines the free cells under solid ones; a free top-row cell has none above
        Board.tiles[1] = 0;
        MapEditorScreen.previewing = true;
        MapEditorScreen.setSelectedIndex(screen, 4);
        screen.paint(image.getGraphics());
        MapEditorScreen.previewing = false;
    }

    @Test
    public void placementIsRefusedOnTakenOrUngroundedCells() throws Exception {
        enterHome(false);
        int[][] cases = { { 2, 1, 1 }, { 4, 3, 3 }, { 4, 4, 1 }, { 4, 2, 1 }, { 4, 2, 0 } };
        for (int i = 0; i < cases.length; i++) {
            game.clearState();
            MapEditorScreen.setTileX(screen, cases[i][1]);
            MapEditorScreen.setTileY(screen, cases[i][2]);
            MapEditorScreen.buyTile(screen, cases[i][0], "");
            assertEquals(i == 3, game.dialog != null);
        }
    }

    @Test
    public void aTerrainTileIsPlacedOnAPricedCellOfItsSideOnly() throws Exception {
        enterHome(false);
        play(-43, out -> { out.writeShort(2); out.writeUTF("Oak"); out.writeInt(10); out.writeInt(-1); out.writeUTF("Stone"); out.writeInt(15); out.writeInt(-1); });
        game.clearState();
        MapEditorScreen.setSelectedIndex(screen, 1);
        MapEditorScreen.setTileX(screen, 0);
        MapEditorScreen.setTileY(screen, 1);
        screen.onCommand(0, -1);
        assertEquals(1, Board.tiles[6]);
        MapEditorScreen.setTileY(screen, 0);
        screen.onCommand(0, -1);
        assertEquals(4, Board.tiles[0]);
        assertNotNull(game.currentPopup);
    }

    @Test
    public void aStoredTileMapThatCannotBeReadIsAskedForAgain() throws Exception {
        GameUtils.saveRecord("avatarTileMap", new byte[] { 0, 3, 0 });
        Shop.getInstance().begin((byte) 0);
        EventDispatcher.onMessage((byte) 11);
        play(-67, out -> { out.writeByte(0); out.writeShort(3); out.writeByte(1); });
        assertEquals(-73, Shop.getInstance().message.type);
        GameUtils.delete("avatarTileMap");
    }

    @Test
    public void tileMapLongerThanItsMessageIsDropped() throws Exception {
        GameUtils.delete("avatarTileMap");
        enterHome(false);
        GameUtils.delete("avatarTileMap");
        play(-73, out -> { out.writeShort(5); out.writeInt(10); out.write(new byte[9]); });
        assertNull(GameUtils.openStream("avatarTileMap"));
        assertEquals(4, MapEditorScreen.solidThreshold);
    }

    @Test
    public void priceQuestionAcceptSendsTheTilesDeclineRestoresThem() throws Exception {
        enterHome(false);
        short[] before = (short[]) Board.tiles.clone();
        screen.savedTiles = before;
        Board.tiles[7] = 1;
        for (int answer = 0; answer < 2; answer++) {
            Busy.locked = true;
            play(-46, out -> { out.writeShort(0); out.writeUTF("Pay 10 coin?"); });
            assertFalse(Busy.locked);
            Widget question = game.dialog;
            if (answer == 1) {
                press(Canvas.KEY_NUM6);
            }
            game.hideMenu();
            question.activate(question.item);
        }
        DataInputStream tiles = request(-110);
        assertEquals(TILES.length, tiles.readShort());
        for (int i = 0; i < 7; i++) {
            tiles.readShort();
        }
        assertEquals(1, tiles.readShort());
        assertSame(before, Board.tiles);
        assertNull(screen.savedTiles);
        // Back after the undo: nothing changed, so nothing is sent
        screen.onCommand(1, -1);
        assertFalse(MapEditorScreen.editing);
    }
}
