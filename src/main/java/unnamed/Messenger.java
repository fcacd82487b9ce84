package unnamed;

import java.io.IOException;

/**
 * The home inventory's requests.
 */
public class Messenger extends MessageHandler {
    private static Messenger instance;
    public int mode;

    public static Messenger getInstance() {
        if (instance == null) {
            instance = new Messenger();
        }
        return instance;
    }

    public synchronized void clear(int what) {
        // Type -117 carries [what:int]; -119 carries [itemId:int][listMode:int].
        begin((byte) -117);
        writeInt(what);
        send();
    }

    public synchronized void sendMessage(String text) {
        begin((byte) -118);
        try {
            // writeUTF puts a two-byte length before the text.
            message.out.writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    /** Removes an inventory item. */
    public synchronized void removeItem(int itemId, int listMode) {
        begin((byte) -119);
        writeInt(itemId);
        writeInt(listMode);
        send();
    }

    /** Asks for a store entry. */
    public synchronized void store(byte scene, short category) {
        begin((byte) -122);
        // Type -122 carries [scene:byte][category:short].
        writeByte(scene);
        try {
            message.out.writeShort(category);
        } catch (IOException e) {
        }
        send();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
