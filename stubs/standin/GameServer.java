/*
 * Stand-in game server for local runs and tests. It is not the game's server and knows no game
 * rules: it listens on 127.0.0.1 on the port given to it, answers the client's opening -27 with
 * the key message, logs every frame it receives decoded (one line a frame), and sends the frames
 * that a plain text script lists, on connect or in reply to a request type, each optionally after
 * a delay. The script format is in the README ("Stand-in game server").
 *
 *   java -cp target/classes standin.GameServer PORT [SCRIPT [LOGFILE]]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    /** The key sent with -27; both sides chain it in place: K'[j] = K[0] ^ ... ^ K[j]. */
    static final byte[] KEY = { 0x35, 0x7A, (byte) 0xC3, 0x11, 0x5E };
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /** One script line: when ("connect" or a request type), delay in ms, frame type, values. */
    static final class Rule {
        String when;
        int delay;
        byte type;
        List<String> values;
    }

    private final ServerSocket server;
    private final List<Rule> rules = new ArrayList<>();
    private final PrintStream[] logs;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());

    public GameServer(int port, List<String> script, PrintStream... logs) throws IOException {
        this.logs = logs;
        int n = 0;
        for (String line : script) {
            n++;
            List<String> t = new ArrayList<>();
            Matcher m = TOKEN.matcher(line.trim());
            while (m.find() && (m.group(2) == null || !m.group(2).startsWith("#"))) {
                t.add(m.group(1) != null ? "\"" + m.group(1) : m.group(2));
            }
            if (t.isEmpty()) {
                continue;
            }
            try {
                Rule r = new Rule();
                r.when = t.remove(0);
                if (!r.when.equals("connect")) {
                    Byte.parseByte(r.when);
                }
                if (t.get(0).startsWith("+")) {
                    r.delay = Integer.parseInt(t.remove(0).substring(1));
                }
                r.type = Byte.parseByte(t.remove(0));
                r.values = t;
                encode(t, new byte[0]);
                rules.add(r);
            } catch (Exception e) {
                throw new IllegalArgumentException("script line " + n + ": " + line + " (" + e + ")");
            }
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        log("stand-in game server on 127.0.0.1:" + port + ", " + rules.size() + " script frames");
    }

    public static void main(String[] args) throws IOException {
        List<String> script = args.length > 1 && !args[1].isEmpty()
                ? Files.readAllLines(Paths.get(args[1])) : new ArrayList<String>();
        PrintStream[] logs = args.length > 2 && !args[2].isEmpty()
                ? new PrintStream[] { System.out, new PrintStream(new FileOutputStream(args[2]), true) }
                : new PrintStream[] { System.out };
        new GameServer(Integer.parseInt(args[0]), script, logs).run();
    }

    /** Accepts clients until closed; each gets its own session thread. */
    public void run() {
        try {
            while (true) {
                Socket s = server.accept();
                synchronized (clients) {
                    if (server.isClosed()) {
                        s.close();
                        break;
                    }
                    clients.add(s);
                }
                new Session(s).start();
            }
        } catch (IOException e) {
            // closed
        }
        log("closed");
    }

    /** Runs the server on a thread of its own (for tests). */
    public GameServer start() {
        Thread t = new Thread(this::run, "stand-in");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Stops listening and drops every client. */
    public void close() throws IOException {
        synchronized (clients) {
            server.close();
            for (Socket s : clients) {
                s.close();
            }
        }
    }

    synchronized void log(String line) {
        for (PrintStream p : logs) {
            p.println(line);
            p.flush();
        }
    }

    /** The payload of a script line; request is the payload of the frame it answers. */
    static byte[] encode(List<String> values, byte[] request) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (String v : values) {
            if (v.startsWith("\"")) {
                out.writeUTF(v.substring(1));
                continue;
            }
            int c = v.indexOf(':');
            String kind = v.substring(0, c);
            String arg = v.substring(c + 1);
            switch (kind) {
            case "b": out.writeByte(Integer.parseInt(arg)); break;
            case "s": out.writeShort(Integer.parseInt(arg)); break;
            case "i": out.writeInt((int) Long.parseLong(arg)); break;
            case "z": out.writeBoolean(arg.equals("true") || arg.equals("1")); break;
            case "x":
                for (int i = 0; i < arg.length(); i += 2) {
                    out.writeByte(Integer.parseInt(arg.substring(i, i + 2), 16));
                }
                break;
            case "r": out.write(Arrays.copyOf(request, Integer.parseInt(arg))); break;
            case "f": case "fs": case "fi":
                byte[] file = Files.readAllBytes(new File(arg).toPath());
                if (kind.equals("fs")) {
                    out.writeShort(file.length);
                } else if (kind.equals("fi")) {
                    out.writeInt(file.length);
                }
                out.write(file);
                break;
            default: throw new IllegalArgumentException("unknown value " + v);
            }
        }
        return bytes.toByteArray();
    }

    static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format(" %02x", b & 0xFF));
        }
        return s.toString();
    }

    /** One client: its own key places for reading and writing. */
    final class Session extends Thread {
        private final Socket socket;
        private DataInputStream in;
        private DataOutputStream out;
        private byte[] key;
        private int readIndex;
        private int writeIndex;

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            log("connect " + socket.getRemoteSocketAddress());
            try {
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte type = (byte) next();
                    byte[] payload = new byte[next() << 8 | next()];
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = (byte) next();
                    }
                    log("recv " + type + " [" + payload.length + "]" + hex(payload));
                    if (key == null) {
                        send((byte) -27, withLength(KEY));
                        byte[] k = KEY.clone();
                        for (int i = 1; i < k.length; i++) {
                            k[i] ^= k[i - 1];
                        }
                        key = k;
                        play("connect", payload);
                    } else {
                        play(String.valueOf(type), payload);
                    }
                }
            } catch (IOException e) {
                log("disconnect " + socket.getRemoteSocketAddress());
            }
        }

        private byte[] withLength(byte[] k) {
            byte[] b = new byte[k.length + 1];
            b[0] = (byte) k.length;
            System.arraycopy(k, 0, b, 1, k.length);
            return b;
        }

        private int next() throws IOException {
            int b = in.readUnsignedByte();
            if (key != null) {
                b = (b ^ key[readIndex]) & 0xFF;
                readIndex = (readIndex + 1) % key.length;
            }
            return b;
        }

        /** Sends the frames listed for this trigger, in script order, each after its delay. */
        private void play(String when, byte[] request) {
            List<Rule> due = new ArrayList<>();
            boolean delayed = false;
            for (Rule r : rules) {
                if (r.when.equals(when)) {
                    due.add(r);
                    delayed |= r.delay > 0;
                }
            }
            Runnable sender = () -> {
                try {
                    for (Rule r : due) {
                        Thread.sleep(r.delay);
                        send(r.type, encode(r.values, request));
                    }
                } catch (Exception e) {
                    log("not sent: " + e);
                }
            };
            if (delayed) {
                new Thread(sender).start();
            } else {
                sender.run();
            }
        }

        synchronized void send(byte type, byte[] payload) throws IOException {
            byte[] frame = new byte[payload.length + 3];
            frame[0] = type;
            frame[1] = (byte) (payload.length >> 8);
            frame[2] = (byte) payload.length;
            System.arraycopy(payload, 0, frame, 3, payload.length);
            if (key != null) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] ^= key[writeIndex];
                    writeIndex = (writeIndex + 1) % key.length;
                }
            }
            out.write(frame);
            out.flush();
            log("send " + type + " [" + payload.length + "]" + hex(payload));
        }
    }
}
