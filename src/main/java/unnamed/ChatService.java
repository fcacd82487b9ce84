package unnamed;

import java.io.IOException;

/**
 * Chat, and the requests of the world and of fishing.
 */
public class ChatService extends MessageHandler {
    private static ChatService instance;

    public static ChatService getInstance() {
        if (instance == null) {
            instance = new ChatService();
        }
        return instance;
    }

    /** A public chat line. */
    public synchronized void send(String text) {
        // Type 118; writeUTF sends a two-byte length, then the text as modified UTF-8.
        begin((byte) 118);
        try {
            message.out.writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void send(int a, int b) {
        begin((byte) 119);
        // Each request has its own type byte, 118 to 126, and its fields go out in the order
        // written.
        writeInt(a);
        writeInt(b);
        send();
    }

    /** The answers of a challenge, one per frame. */
    public synchronized void sendAnswers(byte[] answers) {
        begin((byte) 120);
        try {
            // The count goes as an unsigned short, so only its low 16 bits are sent.
            message.out.writeShort(answers.length);
            message.out.write(answers);
        } catch (IOException e) {
        }
        send();
    }

    /** Ends the current fishing turn. */
    public synchronized void finish() {
        begin((byte) 121);
        send();
    }

    public synchronized void sendState(int id, boolean flag) {
        begin((byte) 122);
        // The id goes before the flag; this order is the frame layout.
        writeInt(id);
        try {
            message.out.writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void open(int playerId) {
        begin((byte) 123);
        writeInt(playerId);
        send();
    }

    public synchronized void sendAt(int action, int x, int y) {
        begin((byte) 124);
        // The action goes first, then x, then y.
        writeInt(action);
        writeInt(x);
        writeInt(y);
        send();
    }

    public synchronized void sendOption(int targetId, int itemId, int option) {
        begin((byte) 125);
        writeInt(targetId);
        writeInt(itemId);
        writeInt(option);
        send();
    }

    public synchronized void showItem(int power) {
        begin((byte) 126);
        writeInt(power);
        send();
    }
}
