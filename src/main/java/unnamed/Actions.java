package unnamed;

import java.io.IOException;

/**
 * Requests about NPCs, players, items and menus.
 */
public class Actions extends MessageHandler {
    private static Actions instance;

    /**
     * Created on first use and then shared, so every caller writes through the same message
     * buffer.
     */
    public static Actions instance() {
        if (instance == null) {
            instance = new Actions();
        }
        return instance;
    }

    /** An NPC menu choice; 2000000010 is the lucky-wheel NPC. */
    public synchronized void sendCommand(int npcId, byte menu, int option) {
        // Each request is begin with its type byte, the fields in a fixed order, then send; the
        // order must match what the server reads.
        begin((byte) 100);
        try {
            message.out.writeInt(npcId);
            message.out.writeByte(menu);
            message.out.writeInt(option);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * Type 101 carries only one code byte.
     */
    public synchronized void sendCommand(byte code) {
        begin((byte) 101);
        writeByte(code);
        send();
    }

    public synchronized void spin(short itemId, int angle) {
        begin((byte) 102);
        try {
            message.out.writeShort(itemId);
            message.out.writeInt(angle);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void sendChat(int playerId, String text) {
        begin((byte) 103);
        try {
            message.out.writeInt(playerId);
            message.out.writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void giveItem(short itemId, int count) {
        begin((byte) 104);
        try {
            message.out.writeShort(itemId);
            message.out.writeInt(count);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void sendValue(short kind, int value) {
        begin((byte) 105);
        try {
            message.out.writeShort(kind);
            message.out.writeInt(value);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void openNpc(int npcId) {
        sendInt((byte) 106, npcId);
    }

    public synchronized void requestTrade(int playerId) {
        sendInt((byte) 107, playerId);
    }

    public synchronized void select(int index) {
        sendInt((byte) 108, index);
    }

    /** An action id on a target; -1 for no target. */
    public synchronized void apply(int actionId, int targetId) {
        // Type 109 sends the action id, then the target id, four bytes each.
        begin((byte) 109);
        writeInt(actionId);
        writeInt(targetId);
        send();
    }

    public synchronized void use(int playerId) {
        sendInt((byte) 110, playerId);
    }

    /**
     * This builds a type-111 request with one int, unlike the no-argument send that finishes every
     * request.
     */
    public synchronized void send(int code) {
        sendInt((byte) 111, code);
    }

    public synchronized void remove(int index) {
        sendInt((byte) 112, index);
    }

    public synchronized void open(int what) {
        sendInt((byte) 113, what);
    }

    public synchronized void close(int what) {
        sendInt((byte) 114, what);
    }

    /**
     * This overload is type 115 with three ints; perform(int, byte) is type 116 with an int and a
     * byte.
     */
    public synchronized void perform(int mode, int value, int itemId) {
        begin((byte) 115);
        writeInt(mode);
        writeInt(value);
        writeInt(itemId);
        send();
    }

    public synchronized void perform(int itemId, byte kind) {
        begin((byte) 116);
        writeInt(itemId);
        writeByte(kind);
        send();
    }

    public synchronized void useItem(int itemId, byte slot, int count) {
        begin((byte) 117);
        writeInt(itemId);
        writeByte(slot);
        writeInt(count);
        send();
    }

    /** One choice of a server option list, with the list's count and type. */
    public synchronized void choose(int index, int count, byte type) {
        // Type 98, outside the 100 to 117 range the other requests use.
        begin((byte) 98);
        writeInt(index);
        writeInt(count);
        writeByte(type);
        send();
    }

    /**
     * The shape of every request with one int: the type byte, then a four-byte value.
     */
    private void sendInt(byte type, int value) {
        begin(type);
        writeInt(value);
        send();
    }
}
