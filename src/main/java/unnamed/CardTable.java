package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The card table: every seat's hand, the local hand with its marked and held piece, the turn
 * owner, the move being animated, and the round's result. Its keys and its menu send the table's
 * requests through PacketWriter; the wait box stays up until the reply.
 */
public final class CardTable extends BaseScreen {
    public static CardTable instance;
    /**
     * Ten 16-pixel slots span 160 pixels, which enter centres on the screen.
     */
    public static int slotWidth = 16;

    public int turnOwner = -1;
    public int activePlayer = -1;
    public int selectedIndex;
    public Point cursor = new Point();
    public Point origin = new Point();
    /**
     * Indexed by seat; an entry stays null until placeRow fills it.
     */
    public Piece[][] hands = new Piece[4][];
    public Piece[] pieces = new Piece[10];
    /**
     * Pieces made as (-1, true) serve both as empty slots and as nothing held.
     */
    public Piece heldPiece = new Piece((byte) -1, true);
    public int holdIndex = -1;
    /**
     * -2 is no move under way, -1 a piece picked with key 8, and 0 or 1 the mark state asked for.
     */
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
    public boolean ready;
    public int resultPlayer = -1;
    public int remaining;
    public int money;
    public int round;
    public int amountX;
    public int amountW;
    public int stateSeat;
    public int option;
    public byte version;
    public int timeout;
    public int step;
    public int[] values = new int[4];
    public int[][] levels = new int[4][0];
    public int[][] slotItems = new int[0][];
    public int[][] detached = new int[4][0];
    public int[] flags = new int[0];
    public Cell[][] grid = new Cell[8][8];
    public int gridX;
    public int gridY;
    public Vector items = new Vector();

    public static CardTable instance() {
        if (instance == null) {
            instance = new CardTable();
        }
        return instance;
    }

    private CardTable() {
        // One count Item per slot; items and pieces share indexes.
        for (int i = 0; i < 10; i++) {
            pieces[i] = new Piece((byte) -1, true);
            items.addElement(new Item());
        }
        for (int i = 0; i < 64; i++) {
            grid[i / 8][i % 8] = new Cell();
        }
    }

    /** Pieces in a hand that are not empty; -1 for no hand. */
    public static int pieceCount(Piece[] hand) {
        // -1 tells a seat never dealt from one with no pieces left.
        if (hand == null) {
            return -1;
        }
        int count = 0;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i].owner != 0) {
                count++;
            }
        }
        return count;
    }

    /** The held piece is let go: it has been played, or the round is over. */
    public void detach() {
        // A new empty piece rather than changing the old one, which may now sit in a slot.
        heldPiece = new Piece((byte) -1, true);
        holdIndex = -1;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * A rejected or cancelled request: the held piece goes back to the cursor's slot, its own slot
     * or the one left free for it (the hand keys wait while a reply is awaited).
     */
    public void cancelMove() {
        // Only a real piece is put back, into the slot under the cursor.
        if (heldPiece.owner != 0) {
            pieces[selectedIndex] = heldPiece;
        }
        detach();
        animating = false;
        setBusy(false);
    }

    public void endTurn() {
        waiting = false;
    }

    public void beginMove() {
        step = 0;
        animating = true;
    }

    public void clearSelection() {
        for (int i = 0; i < pieces.length; i++) {
            pieces[i].state = 0;
        }
    }

    /** The hand closes up: pieces keep their order, empty slots go to the end. */
    public void closeUp() {
        // Each filled slot swaps to the next front place; [A, -, B, -, C] becomes [A, B, C, -, -].
        int n = 0;
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i].owner != 0) {
                Piece p = pieces[i];
                pieces[i] = pieces[n];
                pieces[n++] = p;
            }
        }
    }

    /** The held piece is kept in a slot. */
    public void store(int slot) {
        pieces[slot] = heldPiece;
    }

    /** The request is through: nothing is held any more; holdIndex still names its slot. */
    public void commit() {
        // Unlike detach, holdIndex is kept.
        heldPiece = new Piece((byte) -1, true);
    }

    public void finishRound() {
        animating = false;
        detach();
    }

    /** A seat's dealt row, with the pieces left and the money; the local row fills the hand. */
    public void placeRow(byte seat, Vector row, int remaining, int money) {
        Piece[] hand = new Piece[row.size()];
        row.copyInto(hand);
        if (seat == GameState.localSeat) {
            for (int i = 0; i < pieces.length; i++) {
                // Slots past the dealt row get empty pieces; a row longer than ten is cut at ten.
                pieces[i] = i < hand.length ? hand[i] : new Piece((byte) -1, true);
            }
            // The local seat's entry is the hand array itself, so changes to pieces show in hands.
            hand = pieces;
            selectedIndex = 0;
            pending = -2;
            detach();
        }
        hands[seat] = hand;
        // Overwritten by whichever seat's row came last.
        this.remaining = remaining;
        this.money = money;
    }

    /** The reply to a take: a piece given goes to the first empty slot. */
    public void receivePiece(boolean hasId, byte itemId) {
        // Without an id nothing is added, and a full hand takes nothing.
        for (int i = 0; hasId && i < pieces.length; i++) {
            if (pieces[i].owner == 0) {
                pieces[i] = new Piece(itemId);
                break;
            }
        }
        detach();
    }

    public void applyState(byte playerId, int amountX, int amountW, int[][] slotItems, int[][] detached, int round) {
        this.stateSeat = playerId;
        this.amountX = amountX;
        this.amountW = amountW;
        this.slotItems = slotItems;
        this.detached = detached;
        this.round = round;
    }

    public void applyLevels(int[] values, int[][] levels) {
        this.values = values;
        this.levels = levels;
    }

    public void applyResult(byte version) {
        this.version = version;
    }

    public void applyMove(boolean success, byte decision, int tax, byte option) {
        // A failed move is stored as -1 in place of the decision.
        this.moveResult = success ? decision : -1;
        this.money -= tax;
        this.option = option;
    }

    public void applyFlags(boolean hasFlags, int[] flags, boolean base, int timeout) {
        // Without flags the row is empty rather than null, so drawRow can read it.
        this.flags = hasFlags ? flags : new int[0];
        this.timeout = timeout;
    }

    public void enter() {
        leftCommand = new MenuCommand(Strings.menu, 0);
        rightCommand = new MenuCommand(Strings.leaveLabel, 1);
        origin.x = (Game.instance.width - 10 * slotWidth) / 2;
        origin.y = Game.instance.height - 20;
        super.enter();
    }

    public void update() {
        rightCommand.label = Busy.locked ? Strings.CANCEL : Strings.leaveLabel;
        // A move lasts eight frames, step 1 to 8.
        if (animating && ++step >= 8) {
            animating = false;
        }
    }

    /** The types of the marked pieces, then -1 up to ten entries; the count is returned in n[0]. */
    private int[] marked(int[] n) {
        // Room for ten, the hand's size, so n[0] cannot run past the end.
        int[] types = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i].state != 0) {
                types[n[0]++] = pieces[i].type;
            }
        }
        return types;
    }

    /** Asks to keep the held piece at the cursor (state -1), or to give it a state; reply 68. */
    private void choose(int state) {
        pending = state;
        waiting = true;
        setBusy(true);
        // The piece's type and the state, three -1 fields, then the cursor's slot.
        PacketWriter.instance().sendChoices(new int[] { heldPiece.type, state, -1, -1, -1 }, selectedIndex);
        Game.instance.showWait();
    }

    /**
     * Hand: 4/6 move the cursor, 5 plays the piece, 2 marks or unmarks it, 8 picks a piece up and
     * puts it down at the cursor, 1 changes its group, 3 counts it, 0 passes; none while a reply
     * is awaited, and the requests of 5, 2 and 8 not after the player's move until the turn comes
     * back. Board: the arrows move on the grid, 5 places there, 1 marks the cell.
     */
    public void handleInput() {
        // Soft keys come first; a command run there may already have closed this screen.
        super.handleInput();
        boolean[] keys = Game.instance.keys;
        PacketWriter w = PacketWriter.instance();
        Piece p = pieces[selectedIndex];
        if (Config.current == 1) {
            // Adding 7 mod 8 steps back one with wrap-around, so column 0 goes to 7.
            gridX = (gridX + (keys[4] ? 7 : keys[6] ? 1 : 0)) % 8;
            gridY = (gridY + (keys[2] ? 7 : keys[8] ? 1 : 0)) % 8;
            if (keys[1]) {
                grid[gridX][gridY].marked = !grid[gridX][gridY].marked;
            } else if (keys[5]) {
                w.sendPosition(gridX, gridY);
                Game.instance.showWait();
            }
        } else if (Busy.locked) {
            return;
        } else if (keys[4] || keys[6]) {
            // Adding 9 mod 10 moves left with wrap-around.
            selectedIndex = (selectedIndex + (keys[4] ? 9 : 1)) % 10;
        } else if (keys[1] && p.owner != 0) {
            // Cycles the group 1 to 4, then 4 back to 1.
            p.owner = (byte) (p.owner % 4 + 1);
        } else if (keys[3]) {
            ((Item) items.elementAt(selectedIndex)).count++;
        } else if (keys[0]) {
            w.sendDone();
        } else if (busy) {
            return;
        } else if (keys[5] && p.owner != 0) {
            heldPiece = p;
            holdIndex = selectedIndex;
            // The slot is emptied at once; cancelMove puts the piece back if the request is
            // cancelled.
            pieces[holdIndex] = new Piece((byte) -1, true);
            pending = -2;
            setBusy(true);
            w.sendByteValue(p.type);
            Game.instance.showWait();
        } else if (keys[2] && p.owner != 0) {
            heldPiece = p;
            holdIndex = selectedIndex;
            choose(p.state == 0 ? 1 : 0);
        } else if (keys[8] && holdIndex >= 0 && pending == -1) {
            // The piece leaves its slot and the pieces between close up, so the cursor's slot is
            // free for it.
            heldPiece = pieces[holdIndex];
            // Pieces between shift one step toward the held slot; holding 2 with the cursor at 5
            // moves slots 3 to 5 into 2 to 4 and frees 5.
            int d = selectedIndex > holdIndex ? 1 : -1;
            for (int i = holdIndex; i != selectedIndex; i += d) {
                pieces[i] = pieces[i + d];
            }
            pieces[selectedIndex] = new Piece((byte) -1, true);
            choose(-1);
        } else if (keys[8] && p.owner != 0) {
            holdIndex = selectedIndex;
            pending = -1;
        }
    }

    /**
     * 0 is the menu; 1 the right soft key: leave the table, or while a reply is awaited, cancel.
     * Other commands (a popup's OK or Cancel) are not the table's.
     */
    public void onCommand(int index, int param) {
        if (index == 0) {
            Vector menu = new Vector();
            for (int i = 0; i < Strings.tableMenu.length; i++) {
                // Entry 11 is a RetryMenuItem; the rest are plain commands keyed by their index.
                menu.addElement(i == 11 ? new RetryMenuItem(Strings.tableMenu[i]) : new MenuCommand(Strings.tableMenu[i], i));
            }
            DialogManager.getInstance().showMenu(menu, 0);
        } else if (index == 1 && Busy.locked) {
            // While locked, the right key cancels the request and returns the held piece.
            PacketWriter.instance().sendCancel();
            cancelMove();
            Game.instance.hideWait();
        } else if (index == 1) {
            PacketWriter.instance().sendAbort();
            // The stage is reset before the world screen is shown.
            Stage.reset();
            Game.show(1, WorldScreen.instance());
        }
    }

    /** The table menu, in the order of Strings.tableMenu. Entries 0 to 6 wait for a reply. */
    public void onMenuSelect(int action, int index) {
        PacketWriter w = PacketWriter.instance();
        int[] n = new int[1];
        int[] types = marked(n);
        // Only the first n[0] types, the marked ones, are sent.
        byte[] bytes = new byte[n[0]];
        int[] list = new int[n[0]];
        for (int i = 0; i < n[0]; i++) {
            bytes[i] = (byte) types[i];
            list[i] = types[i];
        }
        switch (action) {
        case 0:
            w.sendBytes(bytes);
            break;
        case 1:
            w.sendList(list, (byte) selectedIndex);
            break;
        case 2:
            w.sendPieces(pieces);
            break;
        case 3:
            w.sendValues(types);
            break;
        case 4:
            // With fewer than two marked pieces, the padding -1 is sent for the missing ones.
            w.sendTwoBytes((byte) types[0], (byte) types[1]);
            break;
        case 5:
            w.sendItems(items);
            break;
        case 6:
            w.sendGrid(grid);
            break;
        case 7:
            // Toggles between 0 and 1; 1 puts handleInput in board mode.
            Config.current = 1 - Config.current;
            w.sendMode((byte) Config.current);
            break;
        case 8:
            ready = !ready;
            w.sendFlag(ready);
            break;
        case 9:
            w.sendCounter(1);
            break;
        case 10:
            w.sendRestart();
            break;
        case 11:
            w.sendRetry();
            break;
        case 12:
            w.sendResume();
            break;
        case 13:
            w.sendRefresh();
            break;
        case 14:
            w.sendPing();
            break;
        default:
            // Bet, sit, chat, table name and invite take a text first.
            Game.instance.prompt.showWithAction(Strings.tableMenu[action], null, 0);
            // The OK carries the menu index back to handleCommand on this screen.
            Game.instance.prompt.rightCommand = new MenuCommand(Strings.OK, action, this);
        }
        if (action < 7) {
            Game.instance.showWait();
        }
    }

    /** The OK of a text asked for by the menu. */
    public void handleCommand(int index) {
        String text = Game.instance.prompt.getText();
        // The prompt is closed before its request is sent.
        Game.instance.currentPopup = null;
        PacketWriter w = PacketWriter.instance();
        switch (index) {
        case 15:
            // The text must be a whole number for Integer.parseInt, or it throws.
            w.sendInt(Integer.parseInt(text));
            break;
        case 16:
            w.sendIndex(Integer.parseInt(text));
            break;
        case 17:
            w.sendString(text);
            break;
        case 18:
            w.sendLabel(text);
            break;
        default:
            w.sendTagged(GameState.turn, GameState.phase, text);
        }
    }

    public void paint(Graphics g) {
        // The overlay first; super.paint then runs the empty paintScreen and draws the soft keys
        // over it.
        paintOverlay(g);
        super.paint(g);
    }

    public void paintScreen(Graphics g) {
    }

    /**
     * Seats round the table (name, the turn owner marked, the piece last played to it, its value,
     * its laid and level rows), the table's rows and the results in the middle, the hand below.
     */
    public void paintOverlay(Graphics g) {
        Game game = Game.instance;
        TextFont font = game.font;
        int line = BaseCanvas.lineHeight;
        g.setColor(0x0A3A1A);
        g.fillRect(0, 0, game.width, game.screenHeight);
        font.drawText(g, new StringBuffer("$").append(money).append(" #").append(remaining).append(" R").append(round)
                .append(" P").append(stateSeat).append(' ').append(amountX).append('/').append(amountW).append(" v").append(version)
                .append(" m").append(moveResult).append('/').append(option).append(ready ? " +" : "").toString(), 2, 0, 0);
        for (int s = 0; s < GameState.players.size(); s++) {
            MapEntity player = (MapEntity) GameState.players.elementAt(s);
            // Seat s is drawn at the slot that seatSlots gives it.
            Point at = GameState.slotPositions[GameState.seatSlots[s]];
            StringBuffer name = new StringBuffer(player.name);
            if (player.id == turnOwner) {
                name.append('*');
            }
            if (player.id == activePlayer) {
                g.setColor(0x806010);
                g.fillRect(at.x - 30, at.y, 60, line);
                if (timeout > 0) {
                    name.append(' ').append(timeout - (game.time() - GameState.lastTick) / 10);
                }
            }
            font.drawText(g, name.toString(), at.x, at.y, 2);
            if (moveCounts[s] > 0) {
                drawPiece(g, lastPlayed[s], at.x - 30, at.y + line, 0xFFFFFF);
                font.drawText(g, new StringBuffer("x").append(moveCounts[s]).toString(), at.x - 16, at.y + line, 0);
            }
            font.drawText(g, String.valueOf(values[s]), at.x + 30, at.y + line, 1);
            drawRow(g, detached[s], at.x, at.y + line + ROW);
            drawRow(g, levels[s], at.x, at.y + line + 2 * ROW);
        }
        // Middle rows start below the seat at slot 2, past its name line and one row.
        int y = GameState.slotPositions[2].y + line + ROW + 2;
        if (Config.current == 1) {
            for (int i = 0; i < 64; i++) {
                g.setColor(grid[i / 8][i % 8].marked ? 0xE0A020 : 0x205A30);
                // 6-pixel cells on a 7-pixel pitch, 56 across, centred on centerX.
                g.fillRect(game.centerX - 28 + i / 8 * 7, y + i % 8 * 7, 6, 6);
            }
            g.setColor(0xFFFFFF);
            // The cursor box is one pixel larger than its cell on every side.
            g.drawRect(game.centerX - 29 + gridX * 7, y - 1 + gridY * 7, 7, 7);
            y += 56;
        }
        for (int r = 0; r < slotItems.length; r++) {
            y = drawRow(g, slotItems[r], game.centerX, y);
        }
        y = drawRow(g, flags, game.centerX, y);
        if (roundOver) {
            y = label(g, GameState.gameOver ? Strings.gameOver : Strings.roundOver, y);
        }
        for (int i = 0; i < GameState.notices.size(); i++) {
            y = label(g, (String) GameState.notices.elementAt(i), y);
        }
        for (int i = 0; i < pieces.length; i++) {
            int x = origin.x + i * slotWidth;
            int count = ((Item) items.elementAt(i)).count;
            if (count > 0) {
                font.drawText(g, String.valueOf(count), x + slotWidth / 2, origin.y - 8 - line, 2);
            }
            // Outlines the slot picked with key 8 while nothing is held.
            if (i == holdIndex && pending == -1 && heldPiece.owner == 0) {
                g.setColor(0xFF4040);
                g.drawRect(x - 1, origin.y - 9, slotWidth, 22);
            }
            if (pieces[i].owner != 0) {
                // Marked pieces are raised 8 pixels; owner % 5 keeps the colour index inside the
                // table.
                drawPiece(g, pieces[i].type, x, origin.y - (pieces[i].state != 0 ? 8 : 0), OWNER_COLORS[pieces[i].owner % 5]);
            }
        }
        g.setColor(0xF0C040);
        g.fillRect(origin.x + selectedIndex * slotWidth, origin.y + 14, slotWidth - 2, 3);
        int seat = GameState.seatOf(activePlayer);
        int target = GameState.seatOf(targetPlayer);
        if (animating && seat != -1 && target != -1) {
            Point from = GameState.slotPositions[GameState.seatSlots[seat]];
            // Moves in a straight line from the active seat to the cursor over eight steps; step 4
            // is halfway.
            drawPiece(g, lastPlayed[target], from.x + (cursor.x - from.x) * step / 8, from.y + (cursor.y - from.y) * step / 8, 0xFFFF80);
        }
    }

    private static final int ROW = 13;
    /**
     * Piece numbers use the small system font, not the game's TextFont.
     */
    private static final Font SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final int[] OWNER_COLORS = { 0xFFFFFF, 0xFFFFFF, 0xC0E0FF, 0xFFC0C0, 0xC0FFC0 };

    private static void drawPiece(Graphics g, int type, int x, int y, int color) {
        g.setColor(color);
        g.fillRect(x, y, slotWidth - 2, 12);
        g.setColor(0);
        g.drawRect(x, y, slotWidth - 3, 11);
        g.setFont(SMALL);
        g.drawString(String.valueOf(type), x + 1, y, Graphics.TOP | Graphics.LEFT);
    }

    /** A line of text centred on a dark band, so it reads over the seats; the y below it. */
    private static int label(Graphics g, String text, int y) {
        Game game = Game.instance;
        int w = game.font.width(text) + 6;
        g.setColor(0x10202A);
        g.fillRect(game.centerX - w / 2, y, w, BaseCanvas.lineHeight);
        game.font.drawText(g, text, game.centerX, y, 2);
        return y + BaseCanvas.lineHeight;
    }

    /** A row of pieces centred on x, -1 entries left out; the y below it, or y for an empty row. */
    private static int drawRow(Graphics g, int[] row, int x, int y) {
        int n = 0;
        for (int i = 0; i < row.length; i++) {
            if (row[i] != -1) {
                n++;
            }
        }
        for (int i = 0, j = 0; i < row.length; i++) {
            if (row[i] != -1) {
                // Pieces sit 14 apart starting n * 7 left of x, so three span x - 21 to x + 21.
                drawPiece(g, row[i], x - n * 7 + j++ * 14, y, 0xE0E0E0);
            }
        }
        // An empty row takes no height.
        return n > 0 ? y + ROW : y;
    }
}
