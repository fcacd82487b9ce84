package unnamed;

import java.io.IOException;

/**
 * Base of every sender and receiver of messages. A sender builds a message with begin and the
 * payload writes, then send puts it on the connection; a receiver takes messages in handle.
 */
public class MessageHandler {
    public Message message;

    public void begin(byte type) {
        // Each begin replaces the message, so a sender must write and send before the next begin;
        // the senders lock the handler for this.
        message = new Message(type);
    }

    public void send() {
        // Sends whatever the last begin started.
        ConnectionHolder.getInstance().send(message);
    }

    public void writeInt(int value) {
        try {
            message.out.writeInt(value);
        } catch (IOException e) {
            // dropped
        }
    }

    public void writeByte(byte value) {
        try {
            message.out.writeByte(value);
        } catch (IOException e) {
            // dropped
        }
    }

    public void handle(Message message) {
    }

    public void onLost() {
    }

    public void onRetry() {
    }
}
