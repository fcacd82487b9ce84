package unnamed;

import java.io.IOException;

/**
 * Buying, and the home editor's requests.
 */
public class Shop extends MessageHandler {
    private static Shop instance;

    public static Shop getInstance() {
        if (instance == null) {
            instance = new Shop();
        }
        return instance;
    }

    /** Buys an item: mode 1 with coin, 2 with gold. */
    public synchronized void buy(int itemId, int mode) {
        begin((byte) -107);
        writeInt(itemId);
        writeInt(mode);
        send();
    }

    public synchronized void buy(int playerId, int slot, int count) {
        begin((byte) -108);
        writeInt(playerId);
        writeInt(slot);
        writeInt(count);
        send();
    }

    /** Places, moves or turns a home object; positions in tiles. */
    public synchronized void sendObject(short tileId, int fromX, int fromY, int toX, int toY, byte transform) {
        begin((byte) -109);
        try {
            message.out.writeShort(tileId);
            message.out.writeInt(fromX);
            message.out.writeInt(fromY);
            message.out.writeInt(toX);
            message.out.writeInt(toY);
            message.out.writeByte(transform);
        } catch (IOException e) {
        }
        send();
    }

    /** The edited terrain: confirm 0 asks the price, 1 confirms. */
    public synchronized void sendTiles(short[] tiles, int confirm) {
        begin((byte) -110);
        try {
            message.out.writeShort(tiles.length);
            for (int i = 0; i < tiles.length; i++) {
                message.out.writeShort(tiles[i]);
            }
            message.out.writeInt(confirm);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void sendText(String text, int a, int b) {
        begin((byte) -111);
        try {
            message.out.writeUTF(text);
        } catch (IOException e) {
        }
        writeInt(a);
        writeInt(b);
        send();
    }

    public synchronized void requestRoom(int roomId) {
        sendInt((byte) -112, roomId);
    }

    public synchronized void visitPlayer(int playerId) {
        sendInt((byte) -113, playerId);
    }

    public synchronized void requestList(int kind) {
        sendInt((byte) -114, kind);
    }

    /** Asks for a shop's list. */
    public synchronized void open(int tab) {
        sendInt((byte) -115, tab);
    }

    /** Tells the server the shop closed. */
    public synchronized void close(int id) {
        sendInt((byte) -116, id);
    }

    /** The shop starts afresh: its panel, where shown, closes; the next shop request lists it again. */
    public void reset() {
        if (Game.instance.currentScreen == GameCanvas.getInstance()) {
            GameCanvas.getInstance().hide();
        }
    }

    /** Removes a home object: its tile id and tile, laid out as the -66 that answers it. */
    public synchronized void removeObject(short tileId, int x, int y) {
        begin((byte) -123);
        try {
            message.out.writeShort(tileId);
        } catch (IOException e) {
        }
        writeByte((byte) x);
        writeByte((byte) y);
        send();
    }

    private void sendInt(byte type, int value) {
        begin(type);
        writeInt(value);
        send();
    }
}
