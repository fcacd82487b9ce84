package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class FarmTest {
    /** A message of the type whose payload is the values, each written in its Java type. */
    static Message frame(int type, Object... values) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object v : values) {
            if (v instanceof Integer) out.writeInt((Integer) v);
            else if (v instanceof Short) out.writeShort((Short) v);
            else if (v instanceof Byte) out.writeByte((Byte) v);
            else if (v instanceof String) out.writeUTF((String) v);
            else out.writeBoolean((Boolean) v);
        }
        return new Message((byte) type, bytes.toByteArray());
    }

    static void item(int id, int kind, int buy, int sell, String name) {
        ItemDefinition item = new ItemDefinition();
        item.id = (short) id;
        item.kind = (byte) kind;
        item.buy = buy;
        item.sell = sell;
        item.name = name;
        DataTable.put(item);
    }

    static byte b(int v) {
        return (byte) v;
    }

    static short s(int v) {
        return (short) v;
    }

    /** Farm 7, 3 by 2: an empty plot, a ripe one and a needy one; a cow; corn seed and fertilizer. */
    static Game loadFarm() throws Exception {
        Game game = Emulator.start();
        game.clearState();
        item(200, 1, 0, 0, "Corn");
        item(123, 1, 0, 0, "Fert");
        item(30, 4, 0, 0, "Cow");
        Stage.getInstance().packetListener = null;
        Emulator.receive(frame(86, 7, b(3), b(2), b(3),
                b(0), b(0), s(34), b(0), s(-1), false, false, b(100), false,
                b(0), b(1), s(37), b(5), s(200), false, false, b(100), false,
                b(1), b(2), s(37), b(2), s(200), true, true, b(80), true));
        Emulator.receive(frame(87, b(1), b(4), s(30), b(60), 600, true, false, true));
        Emulator.receive(frame(88, b(2), s(200), 5, s(123), 3));
        return game;
    }

    static void press(int key) {
        Game.instance.keyPressed(key);
        Emulator.steps(1);
    }

    static void assertSent(MessageHandler handler, int type, Object... values) throws Exception {
        assertEquals(type, handler.message.type);
        assertArrayEquals(bytes(values), handler.message.getData());
    }

    static byte[] bytes(Object... values) throws Exception {
        Message m = frame(0, values);
        byte[] data = new byte[m.reader.available()];
        m.reader.readFully(data);
        return data;
    }

    @Test
    public void farmMessagesFillThePlotsAnimalsAndSuppliesAndShowTheFarm() throws Exception {
        Game game = loadFarm();
        assertSame(GameScreen.getInstance(), game.currentScreen);
        assertEquals(7, GameScreen.farmId);
        assertEquals(3, GameScreen.plots.size());
        Dialog needy = (Dialog) GameScreen.plots.elementAt(2);
        assertEquals(37, Board.tiles[1 * 3 + 2]);
        assertEquals(34, Board.tiles[0]);
        assertTrue(needy.hungry && needy.dirty && needy.busy);
        assertEquals(80, needy.health);
        Livestock cow = (Livestock) GameScreen.livestock.elementAt(0);
        assertEquals(4, cow.slot);
        assertEquals(30, cow.type);
        assertEquals(60, cow.progress);
        assertEquals(600, cow.age);
        assertTrue(cow.flags[0] && !cow.flags[1] && cow.hungry);
        ItemStack seed = (ItemStack) GameScreen.supplies.elementAt(0);
        assertEquals(200, seed.itemId);
        assertEquals(5, seed.quantity);
        assertEquals("Corn", seed.name);
    }

    @Test
    public void plotStatesReadAsEmptyRipeOrGrowingWithTheirNeeds() throws Exception {
        loadFarm();
        assertEquals("empty", GameScreen.describe((Dialog) GameScreen.plots.elementAt(0)));
        assertEquals("Corn ripe", GameScreen.describe((Dialog) GameScreen.plots.elementAt(1)));
        assertEquals("Corn 2/5 hungry dirty 80% busy", GameScreen.describe((Dialog) GameScreen.plots.elementAt(2)));
    }

    @Test
    public void aPlotActionSendsItsRequestAndPlantsThePlot() throws Exception {
        loadFarm();
        press(-6);
        press(Game.KEY_NUM5);
        press(Game.KEY_NUM5);
        assertSent(Manager.instance(), -101, 7, 0, 200);
        Dialog plot = (Dialog) GameScreen.plots.elementAt(0);
        assertEquals(200, plot.target);
        assertEquals("Corn 0/5", GameScreen.describe(plot));
    }

    @Test
    public void anAnimalIsSelectedThenASupplyToggledOnAndOff() throws Exception {
        loadFarm();
        press(-6);
        for (int i = 0; i < 3; i++) {
            press(Game.KEY_NUM8);
        }
        press(Game.KEY_NUM5);
        assertSent(Manager.instance(), -105, 7, 4, s(4));
        Creature unit = GameScreen.getInstance().creature;
        assertSame(unit, Board.selected);
        assertTrue(unit.selected);
        press(Game.KEY_NUM5);
        press(Game.KEY_NUM5);
        assertSent(Manager.instance(), -102, 7, 4, 200);
        assertEquals(1, unit.mode);
        press(Game.KEY_NUM5);
        press(Game.KEY_NUM5);
        assertSent(Manager.instance(), -102, 7, 4, -200);
        assertEquals(0, unit.mode);
    }
}
