package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The card table: every seat's hand, the local hand with its selected and held piece, the turn
 * owner, the move being animated, and the round's result.
 */
public final class CardTable extends BaseScreen {
    public static CardTable instance;
    public static int slotWidth = 16;

    public int turnOwner = -1;
    public int selectedCell = -1;
    public int selectedIndex;
    public Point cursor = new Point();
    public Point origin = new Point();
    public Piece[][] hands = new Piece[4][];
    public Piece[] pieces = new Piece[10];
    public Piece heldPiece = new Piece((byte) -1, true);
    public int holdIndex = -1;
    public int pending = -2;
    public byte moveResult;
    public int targetPlayer = -1;
    public byte[] lastPlayed = new byte[4];
    public int[] moveCounts = new int[4];
    public boolean animating;
    public boolean waiting;
    public boolean roundOver;
    public boolean showResult;
    public boolean busy;
    public int resultPlayer = -1;
    public int remaining;
    public int money;
    public int[] values = new int[4];
    public int[][] levels = new int[4][11];
    public int[][] slotItems = new int[4][4];
    public int[][] detached = new int[4][3];
    public int[] flags = new int[12];
    public int timeout;
    public byte version;

    public static CardTable instance() {
        if (instance == null) {
            instance = new CardTable();
            for (int i = 0; i < instance.pieces.length; i++) {
                instance.pieces[i] = new Piece((byte) -1, true);
            }
        }
        return instance;
    }

    /** Pieces in a hand that are not empty; -1 for no hand. */
    public static int pieceCount(Piece[] hand) {
        if (hand == null) {
            return -1;
        }
        int count = 0;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] != null && hand[i].owner != 0) {
                count++;
            }
        }
        return count;
    }

    /** The held piece goes back to the hand. */
    public void detach() {
        if (heldPiece.owner != 0 && holdIndex >= 0) {
            pieces[holdIndex] = heldPiece;
        }
        heldPiece = new Piece((byte) -1, true);
        holdIndex = -1;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void cancelMove() {
        animating = false;
        detach();
        setBusy(false);
    }

    public void endTurn() {
        waiting = false;
    }

    public void beginMove() {
        animating = true;
    }

    public void clearSelection() {
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i] != null) {
                pieces[i].state = 0;
            }
        }
    }

    public void redraw() {
        Game.instance.repaint();
    }

    /** The held piece is kept in a slot. */
    public void store(int slot) {
        if (heldPiece.owner != 0) {
            pieces[slot] = heldPiece;
        }
    }

    /** The move is done: nothing is held any more. */
    public void commit() {
        heldPiece = new Piece((byte) -1, true);
        holdIndex = -1;
    }

    public void finishRound() {
        animating = false;
        waiting = false;
    }

    /** A seat's dealt row, with the pieces left and the money. */
    public void placeRow(byte seat, Vector row, int remaining, int money) {
        Piece[] hand = new Piece[row.size()];
        row.copyInto(hand);
        hands[seat] = hand;
        if (seat == GameState.localSeat) {
            for (int i = 0; i < hand.length && i < pieces.length; i++) {
                pieces[i] = hand[i];
            }
        }
        this.remaining = remaining;
        this.money = money;
    }

    public void detachPiece(boolean hasId, byte itemId) {
        if (hasId && holdIndex >= 0) {
            heldPiece.type = itemId;
        }
        detach();
    }

    public void applyState(byte playerId, int x, int w, int[][] slotItems, int[][] detached, int round) {
        this.turnOwner = playerId;
        this.slotItems = slotItems;
        this.detached = detached;
        this.remaining = round;
    }

    public void setCells(int[] values, int[][] levels) {
        this.values = values;
        this.levels = levels;
    }

    public void applyResult(byte version) {
        this.version = version;
    }

    public void applyMove(boolean success, byte decision, int tax, byte option) {
        this.moveResult = success ? decision : (byte) -1;
        this.money -= tax;
    }

    public void applyFlags(boolean ext, int[] flags, boolean base, int timeout) {
        this.flags = flags;
        this.timeout = timeout;
    }

    public void update() {
        if (animating) {
            cursor.x += (targetX() - cursor.x) / 2;
            if (GameUtils.abs(targetX() - cursor.x) < 2) {
                animating = false;
            }
        }
    }

    private int targetX() {
        return origin.x + selectedIndex * slotWidth;
    }

    public void paintOverlay(Graphics g) {
        Game game = Game.instance;
        g.setColor(0x0A3A1A);
        g.fillRect(0, 0, game.width, game.screenHeight);
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i] != null && pieces[i].owner != 0) {
                g.setColor(i == selectedIndex ? 0xF0C040 : 0xFFFFFF);
                g.fillRect(origin.x + i * slotWidth, game.height - 30, slotWidth - 2, 24);
                g.setColor(0);
                g.drawString(String.valueOf(pieces[i].type), origin.x + i * slotWidth + 2, game.height - 28, Graphics.TOP | Graphics.LEFT);
            }
        }
        for (int i = 0; i < GameState.notices.length; i++) {
            if (GameState.notices[i] != null) {
                game.font.drawText(g, GameState.notices[i], game.centerX, 5 + i * BaseCanvas.lineHeight, 2);
            }
        }
    }
}
