package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game data: item and unit definitions sent by the server, tile records, sprite regions and
 * sheets, and the sprites drawn from them. An id that is not there yet gets a blank placeholder.
 */
public final class DataTable {
    public static Hashtable cache = new Hashtable();
    public static Hashtable pendingCache = new Hashtable();
    public static Vector records = new Vector();
    public static Region[] regions = new Region[0];
    public static Image[] images = new Image[0];
    public static int pendingId = -1;
    public static int requestId;
    public static int loadedMap = -1;
    private static Hashtable sprites = new Hashtable();
    private static Image blankSheet;

    /** The definition of an id; an unknown id gives a placeholder and is noted as pending. */
    public static ItemDefinition getItem(int id) {
        ItemDefinition item = find(id);
        if (item == null) {
            // The id is both key and value; put removes it once the definition arrives.
            pendingCache.put(new Integer(id), new Integer(id));
            // The placeholder is not cached, so every call for a missing id builds a new one, with
            // id -1.
            DrawableUnit unit = new DrawableUnit();
            unit.id = -1;
            unit.spriteId = -1;
            item = unit;
        }
        return item;
    }

    /** The definition of an id, or null. */
    public static ItemDefinition find(int id) {
        // Unlike getItem, an unknown id gives null and is not marked pending.
        return (ItemDefinition) cache.get(new Integer(id));
    }

    /** Stores a definition sent by the server. */
    public static void put(ItemDefinition item) {
        cache.put(new Integer(item.id), item);
        pendingCache.remove(new Integer(item.id));
    }

    public static String getName(ItemDefinition item) {
        return item.name;
    }

    public static String getInfo(ItemDefinition item) {
        return item.description;
    }

    /** Classes 30 and 40 may be removed only in mode 1. */
    public static boolean isLocked(int type) {
        return type == 30 || type == 40;
    }

    /** Class 0 units are free. */
    public static boolean isFree(int type) {
        return type == 0;
    }

    public static StatsRecord byId(int id) {
        // Linear search: the first record with the id wins, and null means none.
        for (int i = 0; i < records.size(); i++) {
            StatsRecord record = (StatsRecord) records.elementAt(i);
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    /** The sheet image of an index; a blank sheet while it is not loaded. */
    public static SpriteData getSheet(int index) {
        SpriteData sheet = new SpriteData();
        // A bad or unloaded index falls back to the shared blank sheet, but imageIndex still keeps
        // the index asked for.
        sheet.image = index >= 0 && index < images.length && images[index] != null ? images[index] : blankSheet();
        sheet.width = sheet.image.getWidth();
        sheet.height = sheet.image.getHeight();
        sheet.imageIndex = index;
        return sheet;
    }

    /** A standalone sprite; blank, with imageIndex -1, until its image is loaded. */
    public static SpriteData getSpriteData(int id) {
        SpriteData data = (SpriteData) sprites.get(new Integer(id));
        if (data == null) {
            data = new SpriteData();
            // The 1 by 1 placeholder is stored, so later calls for the id return this same object.
            data.image = Images.blank(1, 1);
            sprites.put(new Integer(id), data);
        }
        return data;
    }

    /** An animated sprite whose frames are the standalone sprite of the id. */
    public static FrameDrawer getSprite(int id) {
        FrameDrawer drawer = new FrameDrawer();
        drawer.singleFrame = true;
        // Eight frames, all the same id, so any frame index from 0 to 7 draws the one sprite.
        drawer.frames = new short[8];
        for (int i = 0; i < drawer.frames.length; i++) {
            drawer.frames[i] = (short) id;
        }
        return drawer;
    }

    public static void draw(Graphics g, int id, int x, int y, int anchor) {
        SpriteData data = getSpriteData(id);
        // A sprite whose imageIndex is -1 is skipped, not drawn blank.
        if (data.imageIndex != -1) {
            g.drawImage(data.image, x, y, anchor(anchor));
        }
    }

    /** An unscaled sheet rectangle, scaled, with its top left at dx, dy. */
    public static void drawRegion(Graphics g, int x, int y, int w, int h, int sheet, int dx, int dy, int transform) {
        int s = BaseCanvas.scale;
        // Only the source is scaled: at scale 2, region 10, 10, 16, 16 reads 20, 20, 32, 32 of the
        // sheet. Anchor 0 puts the top left at dx, dy.
        g.drawRegion(getSheet(sheet).image, x * s, y * s, w * s, h * s, transform, dx, dy, 0);
    }

    private static Image blankSheet() {
        if (blankSheet == null) {
            // Loaded once from the world bundle and kept; clear does not drop it.
            Images.setBundle(Strings.worldImages);
            blankSheet = Images.load("sheet");
            Images.release();
        }
        return blankSheet;
    }

    public static void clear() {
        // Records, regions and the blank sheet survive; sprites, images and definitions are
        // dropped.
        sprites = new Hashtable();
        images = new Image[0];
        cache = new Hashtable();
        pendingCache = new Hashtable();
    }

    /** An anchor with a missing direction gets centre across and top down. */
    static int anchor(int anchor) {
        // Anchor 0 stays 0, which MIDP draws as top left.
        if (anchor == 0) {
            return 0;
        }
        // TOP alone gives TOP | HCENTER, and LEFT alone gives LEFT | TOP.
        if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            anchor |= Graphics.HCENTER;
        }
        if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        return anchor;
    }
}
