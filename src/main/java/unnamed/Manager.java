package unnamed;

import java.io.IOException;

/**
 * The farm's requests.
 */
public class Manager extends MessageHandler {
    private static Manager instance;

    public static Manager instance() {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    /** Buys or tops up a supply. */
    public synchronized void addItem(short itemId, byte amount, int mode) {
        // Type 127 carries [itemId:short][amount:byte][mode:int].
        begin((byte) 127);
        try {
            message.out.writeShort(itemId);
            message.out.writeByte(amount);
            message.out.writeInt(mode);
        } catch (IOException e) {
        }
        send();
    }

    /** Harvests a plot. */
    public synchronized void clear(int farmId, int slot) {
        // Type -100 carries [farmId:int][slot:int]; types -101 and -102 append [itemId:int].
        begin((byte) -100);
        writeInt(farmId);
        writeInt(slot);
        send();
    }

    /** Plants a plot; -1 empties it. */
    public synchronized void set(int farmId, int slot, int itemId) {
        begin((byte) -101);
        writeInt(farmId);
        writeInt(slot);
        writeInt(itemId);
        send();
    }

    /** Uses an item on a plot or an animal. */
    public synchronized void apply(int farmId, int slot, int itemId) {
        begin((byte) -102);
        writeInt(farmId);
        writeInt(slot);
        writeInt(itemId);
        send();
    }

    /** Sells the animal in a slot. */
    public synchronized void remove(int farmId, byte slot) {
        begin((byte) -103);
        writeInt(farmId);
        // Here the slot goes as one byte, unlike the int slots of the other farm requests.
        writeByte(slot);
        send();
    }

    public synchronized void sendCommand(Creature unit, int code) {
        begin((byte) -104);
        writeInt(unit.id);
        writeInt(code);
        send();
    }

    /** An item on an animal. */
    public synchronized void select(int farmId, int entityId, short slot) {
        begin((byte) -105);
        writeInt(farmId);
        writeInt(entityId);
        try {
            // Type -105 ends with a two-byte slot after two ints.
            message.out.writeShort(slot);
        } catch (IOException e) {
        }
        send();
    }

    /** Asks for the farm's layout. */
    public synchronized void requestFarm() {
        begin((byte) -106);
        send();
    }

    /**
     * Moves the world's cursor, the selected unit, to the nearest unit that lies that way from it
     * (0, -1 is up); nothing is sent.
     */
    public void moveCursor(int dx, int dy) {
        // Board.selected must be set before this is called.
        MapEntity from = Board.selected;
        MapEntity next = null;
        for (int i = 0; i < Board.entities.size(); i++) {
            MapEntity unit = (MapEntity) Board.entities.elementAt(i);
            // A positive dot product with the direction keeps only units on that side, and the
            // unit itself scores 0. With 0,-1, a unit 3 up and 5 across scores 3 and qualifies.
            if ((unit.x - from.x) * dx + (unit.y - from.y) * dy > 0
                    && (next == null || GameUtils.distance(from.x, from.y, unit.x, unit.y) < GameUtils.distance(from.x, from.y, next.x, next.y))) {
                next = unit;
            }
        }
        // With no unit in that direction, the cursor stays where it is.
        if (next != null) {
            World.instance().selectUnit(next);
        }
    }
}
