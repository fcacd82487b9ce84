package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * The card table's state: the seated players, the local seat, and the turn and phase every table
 * message carries.
 */
public final class GameState {
    public static int state;
    public static byte turn;
    public static byte phase;
    public static long lastTick;
    public static Point[] slotPositions = { new Point(), new Point(), new Point(), new Point() };
    public static int[] seatSlots = { 0, 1, 2, 3 };
    public static int localSeat;
    public static boolean observer;
    public static Vector players = new Vector();
    public static boolean gameOver;
    public static Vector notices = new Vector();

    /** Only messages of the current turn and phase are taken. */
    public static boolean validate(byte turn, byte phase) {
        return turn == GameState.turn && phase == GameState.phase;
    }

    /** The seat of a player id, or -1. */
    public static int seatOf(int playerId) {
        for (int i = 0; i < players.size(); i++) {
            if (((MapEntity) players.elementAt(i)).id == playerId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The message that seats the player: [turn:byte][phase:byte], then the players by seat as
     * Stage.readPlayers reads them. A player not among them watches. The local seat is drawn at the
     * bottom, the others round the table.
     */
    public static void seat(Message message) throws IOException {
        turn = message.reader.readByte();
        phase = message.reader.readByte();
        players = Stage.readPlayers(message);
        // Must follow readPlayers, since seatOf searches the new list.
        localSeat = seatOf(main.game.localPlayer.id);
        observer = localSeat == -1;
        if (observer) {
            // An observer is laid out as if seated at 0.
            localSeat = 0;
        }
        Game game = Game.instance;
        int side = game.height / 2 - 2 * BaseCanvas.lineHeight;
        // Slots run bottom, right, top, left, so the slot order goes round the table.
        slotPositions = new Point[] { new Point(game.centerX, game.height - BaseCanvas.lineHeight - 67),
                new Point(game.width - 32, side), new Point(game.centerX, BaseCanvas.lineHeight), new Point(32, side) };
        for (int s = 0; s < 4; s++) {
            // Maps each seat to a screen slot so the local seat lands in slot 0. With localSeat 2,
            // seats 2, 3, 0 and 1 go to slots 0, 1, 2 and 3. The +4 keeps the dividend
            // non-negative, since Java's % keeps its sign.
            seatSlots[s] = (s - localSeat + 4) % 4;
        }
    }

    /** A new round: no notices, no moves, the round and the game not over. */
    public static void reset() {
        gameOver = false;
        notices.removeAllElements();
        CardTable table = CardTable.instance();
        table.roundOver = false;
        table.showResult = false;
        table.animating = false;
        table.moveCounts = new int[4];
        table.setBusy(false);
    }

    /** A notice naming a seated player, shown on the table until the next round. */
    public static void showNotice(int playerId, String text) {
        int seat = seatOf(playerId);
        // Ids of players not seated add no notice.
        if (seat != -1) {
            notices.addElement(new StringBuffer(((MapEntity) players.elementAt(seat)).name).append(": ").append(text).toString());
        }
    }
}
