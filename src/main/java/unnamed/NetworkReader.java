/*
 * Reads framed messages from the holder's stream on its own thread until running is cleared, then
 * reports the drop. A frame is a type byte, a two-byte big-endian length and that many payload
 * bytes. After a key frame arrives, every later byte, header included, goes through
 * ConnectionHolder.decrypt. Frames become Message objects passed to the holder's listener; key
 * frames are handled here instead.
 */
package unnamed;

import java.io.IOException;

final class NetworkReader implements Runnable {
    private ConnectionHolder holder;

    NetworkReader(ConnectionHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        try {
            while (holder.running) {
                int type = holder.input.readByte();
                if (holder.encrypted) {
                    type = ConnectionHolder.decrypt(holder, (byte) type);
                }
                int length;
                if (holder.encrypted) {
                    byte high = holder.input.readByte();
                    byte low = holder.input.readByte();
                    high = ConnectionHolder.decrypt(holder, high);
                    low = ConnectionHolder.decrypt(holder, low);
                    // High byte first: 0x01 then 0x2C gives a length of 300.
                    length = ((high & 0xFF) << 8) | (low & 0xFF);
                } else {
                    length = holder.input.readUnsignedShort();
                }
                byte[] data = new byte[length];
                int chunk = 0;
                int read = 0;
                // read can return fewer bytes than asked, so it repeats until the payload is full
                // or the stream returns -1.
                while (chunk != -1 && read < length) {
                    chunk = holder.input.read(data, read, length - read);
                    if (chunk > 0) {
                        read += chunk;
                        // Update stats
                        holder.bytesRead += read + 5;
                        int total = ConnectionHolder.getInstance().bytesRead + ConnectionHolder.getInstance().bytesWritten;
                        // Kilobytes with one decimal digit: a total of 2600 gives 2 and 552 / 102
                        // = 5, so "2.5Kb".
                        holder.stats = (total / 1024) + "." + ((total % 1024) / 102) + "Kb";
                    }
                }
                if (holder.encrypted) {
                    for (int i = 0; i < data.length; ++i) {
                        data[i] = ConnectionHolder.decrypt(holder, data[i]);
                    }
                }
                Message msg = new Message((byte) type, data);
                // A handler failure is only printed, so one bad message does not end the loop.
                try {
                    if (msg.type == -27) {
                        handleKey(msg);
                    } else {
                        holder.listener.handle(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {}
        // If running is still true here, the stream failed rather than being stopped. More than
        // 500 ms since lastActive is reported as lost, otherwise as retry, and then the socket is
        // closed.
        if (!holder.running) return;

        if (holder.listener != null) {
            if (System.currentTimeMillis() - holder.lastActive > 500L) {
                holder.listener.onLost();
            } else {
                holder.listener.onRetry();
            }
        }
        if (ConnectionHolder.takeSocket(holder) != null) {
            ConnectionHolder.closeSocket(holder);
        }
    }

    /**
     * Reads a byte-length-prefixed key and turns decryption on, so every frame after this one is
     * decrypted.
     */
    private void handleKey(Message msg) throws IOException {
        byte keyLength = msg.reader.readByte();
        holder.key = new byte[keyLength];
        for (int i = 0; i < keyLength; ++i) {
            holder.key[i] = msg.reader.readByte();
        }
        // Each key byte is chained with the one before it
        for (int i = 0; i < holder.key.length - 1; ++i) {
            // Prefix XOR: {1, 2, 4} becomes {1, 3, 7}.
            holder.key[i + 1] ^= holder.key[i];
        }
        holder.encrypted = true;
    }
}
