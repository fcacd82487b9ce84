package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map in view: its tiles and cell flags, the objects placed on it and the actors on it. All
 * positions are unscaled pixels, 24 to a tile.
 */
public final class Board {
    public static int width;
    public static int height;
    public static short[] tiles = new short[0];
    /**
     * Fixed at 4096 cells, e.g. a 64 by 64 map; a cell's index is row * width + col.
     */
    public static short[] cellFlags = new short[4096];
    public static int tileSize = 24;
    public static Sprite tileSheet;
    public static Vector entities = new Vector();
    public static Vector objects = new Vector();
    public static MenuCommand actionMenu;
    public static int focusIndex = -1;
    public static MapEntity selected;
    public static int kind;
    public static int state;
    public static int phase;
    public static int pendingCell = -1;
    public static int pendingAction = -1;
    public static int pendingItem = -1;
    public static int startX;
    public static int startY;
    public static Image shadow = Images.blank(12, 4);
    public static Image marker = Images.blank(12, 12);
    public static Sprite iconSprite = new Sprite(Images.blank(16, 16), 16, 16);
    public static Vector stats = new Vector();

    public static void addEntity(MapEntity entity) {
        // An actor already in the list is not added twice.
        if (!entities.contains(entity)) {
            entities.addElement(entity);
        }
    }

    public static void removeEntity(MapEntity entity) {
        entities.removeElement(entity);
        // The selection goes with its actor, so it never names one that was removed.
        if (selected == entity) {
            selected = null;
        }
    }

    public static Label findPlayer(int id) {
        for (int i = 0; i < entities.size(); i++) {
            Object entity = entities.elementAt(i);
            if (entity instanceof Label && ((Label) entity).id == id) {
                return (Label) entity;
            }
        }
        return null;
    }

    /** The actor of a kind with that id, or null. */
    public static MapEntity find(int kind, int id) {
        for (int i = 0; i < entities.size(); i++) {
            MapEntity entity = (MapEntity) entities.elementAt(i);
            if (entity.kind == kind && entity.id == id) {
                return entity;
            }
        }
        return null;
    }

    /** The pet that follows the player with that id. */
    public static WalkingNpc findWalker(int id) {
        for (int i = 0; i < entities.size(); i++) {
            Object entity = entities.elementAt(i);
            // Every WalkingNpc in the list must have a non-null target here.
            if (entity instanceof WalkingNpc && ((WalkingNpc) entity).target.id == id) {
                return (WalkingNpc) entity;
            }
        }
        return null;
    }

    /** Sorts by the bottom edge, so nearer objects are drawn later. */
    public static void sortObjects(Vector list) {
        // Insertion sort on y, which keeps objects with equal y in their order.
        for (int i = 1; i < list.size(); i++) {
            MapEntity item = (MapEntity) list.elementAt(i);
            int j = i - 1;
            while (j >= 0 && ((MapEntity) list.elementAt(j)).y > item.y) {
                list.setElementAt(list.elementAt(j), j + 1);
                j--;
            }
            list.setElementAt(item, j + 1);
        }
    }

    /** The cell flag under a map pixel; 0 outside the map. */
    public static int cellFlagAt(int x, int y) {
        int col = x / tileSize;
        int row = y / tileSize;
        // Tested on the raw values, since division truncates toward zero: x = -5 would give column
        // 0.
        if (x < 0 || y < 0 || col >= width || row >= height) {
            return 0;
        }
        return cellFlags[row * width + col];
    }

    /** The tile index under a screen point. */
    public static int cellIndex(int x, int y) {
        // Screen point plus camera offset in scaled pixels; at scale 2, camera x 100 and a tap at
        // 20 give column 120 / 48 = 2. The result is not bounded by the map.
        int size = tileSize * BaseCanvas.scale;
        return (Camera.getInstance().y + y) / size * width + (Camera.getInstance().x + x) / size;
    }

    /** The record of an item placed as an object. */
    public static StatsRecord getStats(short id) {
        for (int i = 0; i < stats.size(); i++) {
            StatsRecord record = (StatsRecord) stats.elementAt(i);
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    /** Moves every actor one frame. */
    public static void update() {
        // Updates walk a copy, so an actor may add or remove actors without another being skipped
        // or updated twice.
        Vector list = new Vector();
        for (int i = 0; i < entities.size(); i++) {
            list.addElement(entities.elementAt(i));
        }
        for (int i = 0; i < list.size(); i++) {
            ((MapEntity) list.elementAt(i)).update();
        }
    }

    /** The tiles, then the objects, then the actors, seen through the camera. */
    public static void paint(Graphics g) {
        Camera camera = Camera.getInstance();
        // Drawing uses map coordinates; the translation is undone at the end so later painting is
        // unaffected.
        g.translate(-camera.x, -camera.y);
        int size = tileSize * BaseCanvas.scale;
        if (tileSheet != null) {
            // The width test keeps i % width from dividing by zero before a map is set.
            for (int i = 0; i < tiles.length && width > 0; i++) {
                tileSheet.drawRow(tiles[i], i % width * size, i / width * size, 0, 0, g);
            }
        }
        for (int i = 0; i < objects.size(); i++) {
            ((MapEntity) objects.elementAt(i)).draw(g);
        }
        for (int i = 0; i < entities.size(); i++) {
            ((MapEntity) entities.elementAt(i)).draw(g);
        }
        g.translate(camera.x, camera.y);
    }
}
