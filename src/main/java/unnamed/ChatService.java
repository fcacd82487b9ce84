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
        begin((byte) 118);
        try {
            handler.out.writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void send(int a, int b) {
        begin((byte) 119);
        write(a);
        write(b);
        send();
    }

    /** The answers of a challenge, one per frame. */
    public synchronized void sendAnswers(byte[] keys) {
        begin((byte) 120);
        try {
            handler.out.writeShort(keys.length);
            handler.out.write(keys);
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
        write(id);
        try {
            handler.out.writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }

    public synchronized void open(int playerId) {
        begin((byte) 123);
        write(playerId);
        send();
    }

    public synchronized void sendAt(int action, int x, int y) {
        begin((byte) 124);
        write(action);
        write(x);
        write(y);
        send();
    }

    public synchronized void sendOption(int targetId, int itemId, int option) {
        begin((byte) 125);
        write(targetId);
        write(itemId);
        write(option);
        send();
    }

    public synchronized void showItem(int power) {
        begin((byte) 126);
        write(power);
        send();
    }
}
