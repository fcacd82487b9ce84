package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server. Frames are a type byte, a two-byte length and the payload.
 * Once the server's key message has arrived, every byte each way is XORed with the chained key,
 * each direction keeping its own place in the key.
 */
public class ConnectionHolder {
    private static ConnectionHolder instance;
    public boolean running;
    public DataInputStream input;
    public boolean encrypted;
    public byte[] key;
    public int bytesRead;
    public int bytesWritten;
    public String stats = "";
    public MessageHandler listener = Stage.getInstance();
    public long lastActive;
    public boolean loaded;
    public String version;
    private DataOutputStream output;
    private StreamConnection socket;
    private int readIndex;
    private int writeIndex;

    public static ConnectionHolder getInstance() {
        if (instance == null) {
            instance = new ConnectionHolder();
        }
        return instance;
    }

    /** Opens the socket, starts the reader thread and asks for the key. */
    public void connect(String host, int port) throws IOException {
        socket = (StreamConnection) Connector.open("socket://" + host + ":" + port);
        input = socket.openDataInputStream();
        output = socket.openDataOutputStream();
        // Each connection starts unencrypted, at key position zero in both directions.
        encrypted = false;
        key = null;
        readIndex = 0;
        writeIndex = 0;
        running = true;
        lastActive = System.currentTimeMillis();
        // The reader starts before the key request goes out, so a quick answer already has its
        // reader.
        new Thread(new NetworkReader(this)).start();
        // Type -27 asks for the key; it goes unencrypted because encrypted was just cleared.
        send(new Message((byte) -27));
    }

    public synchronized void send(Message message) {
        if (output == null) {
            return;
        }
        byte[] data = message.getData();
        try {
            put(message.type);
            // Length as two bytes, high first; writeByte keeps only the low byte, so lengths wrap
            // at 65536.
            put(data.length >> 8);
            put(data.length);
            for (int i = 0; i < data.length; i++) {
                put(data[i]);
            }
            output.flush();
            // Three header bytes plus the payload; a failed write is not counted.
            bytesWritten += 3 + data.length;
        } catch (IOException e) {
            // a lost connection is reported by the reader
        }
    }

    private void put(int b) throws IOException {
        if (encrypted) {
            // Each byte takes the next key byte and wraps: with a 4-byte key, the fifth byte
            // reuses key[0].
            b ^= key[writeIndex];
            writeIndex = (writeIndex + 1) % key.length;
        }
        output.writeByte(b);
    }

    public void reset() {
        running = false;
        // After reset, send returns at once until connect runs again, since output is null.
        closeSocket(this);
        encrypted = false;
        key = null;
        readIndex = 0;
        writeIndex = 0;
    }

    /**
     * Advances only the read position, so reads and writes keep their own places in the key.
     */
    public static byte decrypt(ConnectionHolder holder, byte b) {
        byte plain = (byte) (b ^ holder.key[holder.readIndex]);
        holder.readIndex = (holder.readIndex + 1) % holder.key.length;
        return plain;
    }

    public static StreamConnection takeSocket(ConnectionHolder holder) {
        return holder.socket;
    }

    public static void closeSocket(ConnectionHolder holder) {
        try {
            if (holder.input != null) {
                holder.input.close();
            }
            if (holder.output != null) {
                holder.output.close();
            }
            if (holder.socket != null) {
                holder.socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        // Nulled even when a close throws, so no stream is used again.
        holder.input = null;
        holder.output = null;
        holder.socket = null;
    }
}
