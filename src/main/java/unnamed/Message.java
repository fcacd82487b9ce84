package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message: its type and its payload, read from reader when received or written to out when
 * sent.
 */
public final class Message {
    public static String[] labels = { "", "" };
    public byte type;
    public DataInputStream reader;
    public DataOutputStream out;
    private ByteArrayOutputStream buffer;

    /**
     * A received message has no out and no buffer, so getData must not be called on it.
     */
    public Message(byte type, byte[] data) {
        this.type = type;
        this.reader = new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * Writes to out land in the buffer that getData returns.
     */
    public Message(byte type) {
        this.type = type;
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(buffer);
    }

    public byte[] getData() {
        return buffer.toByteArray();
    }
}
