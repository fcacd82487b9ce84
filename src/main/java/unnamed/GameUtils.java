package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Small helpers: numbers and angles, image decoding, and the record stores.
 */
public final class GameUtils {
    private static final Random random = new Random();
    private static final short[] SINES = new short[91];

    static {
        for (int d = 0; d <= 90; d++) {
            // Quarter-wave table scaled by 1024 and rounded: SINES[30] is 512, SINES[90] is 1024.
            SINES[d] = (short) Math.floor(Math.sin(Math.toRadians(d)) * 1024 + 0.5);
        }
    }

    /** 0 to n-1; 0 when n is 0 or less. */
    public static int randomInt(int n) {
        // The mask clears the sign bit, since nextInt() can be negative and the remainder would be
        // too.
        return n <= 0 ? 0 : (random.nextInt() & 0x7fffffff) % n;
    }

    public static int randomChoice(int a, int b) {
        return randomInt(2) == 0 ? a : b;
    }

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    public static int clamp(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The squares are taken in double so large differences do not overflow int. The root is
        // truncated.
        return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
    }

    public static int normalizeAngle(int degrees) {
        // Java's % keeps the dividend's sign, so -90 stays -90 here and becomes 270 below.
        degrees %= 360;
        return degrees < 0 ? degrees + 360 : degrees;
    }

    /** Sine of whole degrees, times 1024. */
    public static int sin(int degrees) {
        degrees = normalizeAngle(degrees);
        if (degrees <= 90) {
            return SINES[degrees];
        }
        if (degrees <= 180) {
            return SINES[180 - degrees];
        }
        if (degrees <= 270) {
            // The other quadrants mirror the table, so sin(210) is -SINES[30], or -512.
            return -SINES[degrees - 180];
        }
        return -SINES[360 - degrees];
    }

    public static int cos(int degrees) {
        // A 90 degree shift: cos(0) is sin(90), which is 1024.
        return sin(degrees + 90);
    }

    /** The direction of (dx, dy) in whole degrees, 0 to 359. */
    public static int angle(int dx, int dy) {
        // atan2 gives -180 to 180 degrees, and normalizing turns -90 into 270.
        return normalizeAngle((int) Math.floor(Math.toDegrees(Math.atan2(dy, dx)) + 0.5));
    }

    /** Image bytes as an image; a blank one when they do not decode. */
    public static Image decodeImage(byte[] data) {
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return Images.blank(24, 24);
        }
    }

    /** Replaces the store's content with the text. */
    public static void save(String store, String text) {
        try {
            saveRecord(store, text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The store's text, or null when there is none. */
    public static String load(String store) {
        byte[] data = readRecord(store);
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Replaces the store's content with the bytes. */
    public static void saveRecord(String store, byte[] data) {
        // Deleting first leaves a new store whose single record is record 1, the one readRecord
        // reads.
        delete(store);
        try {
            RecordStore rs = RecordStore.openRecordStore(store, true);
            rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A stream over the store's bytes, or null when there is none. */
    public static DataInputStream openStream(String store) {
        byte[] data = readRecord(store);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    public static void delete(String store) {
        try {
            RecordStore.deleteRecordStore(store);
        } catch (Exception e) {
            // no such store
        }
    }

    private static byte[] readRecord(String store) {
        try {
            RecordStore rs = RecordStore.openRecordStore(store, false);
            byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
