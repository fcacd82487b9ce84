package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The card table driven as the server and the player drive it: frames into Stage, keys into Game. */
public class CardTableTest {
    private static final int ME = 9;
    private static final int ANN = 5;
    private Game game;
    private CardTable table;
    private ByteArrayOutputStream buf;
    private DataOutputStream out;

    /** A table frame: the turn and phase header, then the payload written to out. */
    private DataOutputStream frame() throws Exception {
        // Each frame starts a new buffer, so bytes not yet delivered are dropped.
        buf = new ByteArrayOutputStream();
        out = new DataOutputStream(buf);
        // Turn 3 and phase 7 match the table seated in the setup. A frame with any other header is
        // dropped.
        out.writeByte(3);
        out.writeByte(7);
        return out;
    }

    private void deliver(int type) {
        Emulator.receive(new Message((byte) type, buf.toByteArray()));
    }

    private void press(int key) {
        game.keyPressed(key);
        // One emulator step lets the key be handled before the asserts run.
        Emulator.steps(1);
    }

    /** The bytes of the last request: type, then payload. */
    private static byte[] sent() {
        Message m = PacketWriter.instance().message;
        byte[] data = m.getData();
        // The type byte is prepended so that asserts compare whole requests.
        byte[] all = new byte[data.length + 1];
        all[0] = m.type;
        System.arraycopy(data, 0, all, 1, data.length);
        return all;
    }

    /** Seats Ann (seat 0) and the player (seat 1) at table 3/7, then deals pieces 10..18. */
    @Before
    public void seatAndDeal() throws Exception {
        game = Emulator.start();
        game.clearState();
        main.game.localPlayer.id = ME;
        Config.current = 0;
        buf = new ByteArrayOutputStream();
        out = new DataOutputStream(buf);
        out.write(new byte[] { 1, 3, 7 });
        out.writeShort(2);
        // The step is ME - ANN, which is 4, so the loop runs for 5 and then 9 only: Ann in seat 0,
        // the player in seat 1.
        for (int id = ANN; id <= ME; id += ME - ANN) {
            out.writeInt(id);
            out.writeUTF(id == ME ? "Me" : "Ann");
            out.writeInt(0);
            out.writeByte(0);
        }
        deliver(46);
        table = CardTable.instance();
        // The deal is nine pieces, 10 to 18, followed by two ints; the second one shows up as
        // money 500.
        frame().writeByte(1);
        for (int i = 0; i < 9; i++) {
            out.writeByte(10 + i);
        }
        out.writeInt(30);
        out.writeInt(500);
        deliver(20);
    }

    @Test
    public void seatingShowsTheTableAndTheDealFillsTheHand() {
        assertSame(table, game.currentScreen);
        assertEquals(1, GameState.localSeat);
        assertFalse(GameState.observer);
        assertSame(table.pieces, table.hands[1]);
        assertEquals(9, CardTable.pieceCount(table.pieces));
        assertEquals(18, table.pieces[8].type);
        assertEquals(0, table.pieces[9].owner);
        assertEquals(500, table.money);
        table.paint(Image.createImage(game.width, game.screenHeight).getGraphics());
    }

    @Test
    public void theMoveGoesOutAndItsRejectionOrAnimationComesBack() throws Exception {
        // 6 moves to the second piece and 5 plays it. Request 21 carries table 3/7 and piece 11.
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM5);
        assertArrayEquals(new byte[] { 21, 3, 7, 11 }, sent());
        assertEquals(0, table.pieces[1].owner);
        frame().writeInt(ME);
        out.writeInt(ANN);
        // -1 rejects the move, so the piece stays and the table is not busy.
        out.writeByte(-1);
        deliver(21);
        assertEquals(11, table.pieces[1].type);
        assertFalse(table.busy);
        game.clearState();
        press(Canvas.KEY_NUM5);
        frame().writeInt(ME);
        out.writeInt(ANN);
        // This time result 1 and piece 11 come back: the play is accepted and animates.
        out.writeByte(1);
        out.writeByte(11);
        deliver(21);
        assertTrue(table.animating);
        assertEquals(11, table.lastPlayed[0]);
        assertEquals(1, table.moveCounts[0]);
        // The rest of the hand shifts up, so the slot now holds 12 and eight pieces remain.
        assertEquals(12, table.pieces[1].type);
        assertEquals(8, CardTable.pieceCount(table.pieces));
        Emulator.steps(8);
        assertFalse(table.animating);
    }

    @Test
    public void aPacketOfAnotherTurnOrPhaseIsDropped() throws Exception {
        frame().writeInt(ANN);
        out.writeInt(ME);
        out.writeByte(1);
        out.writeByte(4);
        byte[] stale = buf.toByteArray();
        // Byte 1 is the phase. 8 instead of 7 makes this frame stale.
        stale[1] = 8;
        Emulator.receive(new Message((byte) 21, stale));
        assertEquals(0, table.moveCounts[1]);
    }

    @Test
    public void roundResultThenGameOver() throws Exception {
        table.targetPlayer = ANN;
        frame().writeInt(ANN);
        for (int i = 0; i < 4; i++) {
            out.writeInt(0);
        }
        deliver(69);
        assertTrue(table.roundOver);
        assertEquals("Ann: " + Strings.roundResult, GameState.notices.elementAt(0));
        assertEquals("Ann: " + Strings.roundTarget, GameState.notices.elementAt(1));
        frame().writeInt(0);
        deliver(70);
        assertTrue(GameState.gameOver);
        assertEquals("Me: " + Strings.localResult, GameState.notices.elementAt(2));
    }

    @Test
    public void stateRowsEndAtMinusOneAndTheLastCellIsOverwritten() throws Exception {
        frame().writeByte(1);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(2);
        // A row with more values than cells keeps writing its last cell. So 4 5 6 7 8 -1 ends as
        // 4, 5, 6, -1.
        out.write(new byte[] { 10, 11, 12, -1, 20, -2, 30, 31, 32, 1, 2, -1, 3, -1, -1, 4, 5, 6, 7, 8, -1 });
        deliver(62);
        assertArrayEquals(new int[] { 10, 11, 12 }, table.detached[0]);
        assertArrayEquals(new int[] { -1, -1, -1 }, table.detached[1]);
        assertArrayEquals(new int[] { 20, -1, -1 }, table.detached[2]);
        assertArrayEquals(new int[] { 1, 2, -1, -1 }, table.slotItems[0]);
        assertArrayEquals(new int[] { -1, -1, -1, -1 }, table.slotItems[2]);
        assertArrayEquals(new int[] { 4, 5, 6, -1 }, table.slotItems[3]);
        frame();
        for (int i = 0; i < 8; i++) {
            out.writeInt(i);
        }
        out.write(new byte[] { 1, 2, -1, -1, -1, -1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2 });
        deliver(51);
        assertArrayEquals(new int[] { 4, 5, 6, 7 }, table.values);
        assertEquals(2, table.levels[0][1]);
        assertEquals(-1, table.levels[1][0]);
        // The same rule applies here: 9 to 0, then 1 and 2, leave 2 in the eleventh cell.
        assertArrayEquals(new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 2 }, table.levels[3]);
    }

    @Test
    public void groupsGoOutAsOwnerRuns() {
        // Owner runs are 1,1 | 0 | 2,2 | 3 | 0,0 | 1,1. The request lists piece indices with -1
        // between groups and skips owner-0 pieces.
        byte[] owners = { 1, 1, 0, 2, 2, 3, 0, 0, 1, 1 };
        for (int i = 0; i < 10; i++) {
            table.pieces[i] = new Piece((byte) i);
            table.pieces[i].owner = owners[i];
        }
        table.onMenuSelect(2, -1);
        assertArrayEquals(new byte[] { 65, 3, 7, 0, 1, -1, 3, 4, -1, 5, -1, 8, 9 }, sent());
    }

    @Test
    public void markAndPutDownAskWithChoicesThatStopAtMinusOne() throws Exception {
        press(Canvas.KEY_NUM2);
        assertArrayEquals(new byte[] { 68, 3, 7, 0, 10, 1 }, sent());
        frame().writeByte(1);
        deliver(68);
        assertEquals(1, table.pieces[0].state);
        press(Canvas.KEY_NUM8);
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM8);
        assertArrayEquals(new byte[] { 68, 3, 7, 2, 10 }, sent());
        frame().writeByte(1);
        deliver(68);
        assertEquals(11, table.pieces[0].type);
        assertEquals(10, table.pieces[2].type);
        assertFalse(table.busy);
    }

    @Test
    public void markedGridCellsGoOutOnceAndAreCleared() {
        Config.current = 1;
        table.gridX = 0;
        table.gridY = 0;
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM8);
        press(Canvas.KEY_NUM1);
        table.onMenuSelect(6, -1);
        // Only marked cells are sent, and sending clears them, so the second request carries no
        // cells.
        assertArrayEquals(new byte[] { 64, 3, 7, 17 }, sent());
        assertFalse(table.grid[2][1].marked);
        table.onMenuSelect(6, -1);
        assertArrayEquals(new byte[] { 64, 3, 7 }, sent());
    }
}
