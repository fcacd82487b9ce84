package unnamed;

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
    public static String[] notices = new String[4];

    /** Only messages of the current turn and phase are taken. */
    public static boolean validate(byte turn, byte phase) {
        return turn == GameState.turn && phase == GameState.phase;
    }

    /** The seat of a player id, or -1. */
    public static int seatOf(int playerId) {
        for (int i = 0; i < players.size(); i++) {
            if (((GameState2) players.elementAt(i)).id == playerId) {
                return i;
            }
        }
        return -1;
    }

    /** A new round: no notices, the game not over. */
    public static void reset() {
        gameOver = false;
        for (int i = 0; i < notices.length; i++) {
            notices[i] = null;
        }
    }

    /** A notice shown over the seat of a player id. */
    public static void showNotice(int playerId, String text) {
        int seat = seatOf(playerId);
        if (seat != -1) {
            notices[seat] = text;
        }
    }
}
