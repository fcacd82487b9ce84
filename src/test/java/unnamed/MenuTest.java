package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/**
 * Raw key codes for the left and right soft keys, passed straight to keyPressed. In these menus
 * the left one opens or asks, and the right one confirms or closes.
 */
public class MenuTest {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /**
     * Reads a private field by reflection. A Class owner gives a static field of that class, read
     * with a null target. Any other owner gives an instance field declared on its own runtime
     * class, so a field inherited from a superclass is not found.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    /**
     * A press followed by one step, so the key is handled before the caller asserts.
     */
    static void press(Game game, int key) {
        game.keyPressed(key);
        game.step();
    }

    /**
     * Resets static state an earlier test may leave behind (busy lock, selection, context state
     * and phase), so each test starts unlocked with nothing selected.
     */
    static Game world() throws Exception {
        Game game = Emulator.start();
        Busy.locked = false;
        Board.selected = null;
        main.game.context.state = 0;
        main.game.context.phase = 0;
        WorldScreen.instance().enter();
        return game;
    }

    @Test
    public void sortEntryOfTheGridMenuSendsTheSortKey() throws Exception {
        Game game = world();
        // Dropping the instance makes the soft key build a fresh grid menu, so assertSame checks
        // the menu this press opened.
        GridMenu.instance = null;
        press(game, SOFT_LEFT);
        assertSame(GridMenu.instance, game.currentScreen);
        // Two moves right reach the sort entry. The left soft key then leaves the menu holding 9
        // entries.
        press(game, Game.KEY_NUM6);
        press(game, Game.KEY_NUM6);
        press(game, SOFT_LEFT);
        assertEquals(9, ((Vector) field(GridMenu.instance, "entries")).size());
        // Choosing an entry returns to the world, stores key 6 and builds a type-101 request whose
        // single payload byte is that key.
        press(game, SOFT_LEFT);
        assertSame(WorldScreen.instance, game.currentScreen);
        assertEquals(6, World.sortKey);
        assertEquals(101, Actions.instance().message.type);
        assertArrayEquals(new byte[] { 6 }, Actions.instance().message.getData());
    }

    @Test
    public void aTapOnTheSelectedUnitOpensItsMenu() throws Exception {
        Game game = world();
        Camera camera = Camera.getInstance();
        // The unit is placed under the tap: screen point (40, 40) plus the camera, divided by the
        // canvas scale, with y 5 lower.
        World.selectedUnit = new Label();
        World.selectedUnit.x = (camera.x + 40) / BaseCanvas.scale;
        World.selectedUnit.y = (camera.y + 40) / BaseCanvas.scale + 5;
        game.pointerPressed(40, 40);
        game.step();
        // Cleared before asserting, so a failing assertion does not leave a selected unit for
        // later tests.
        World.selectedUnit = null;
        assertSame(GridMenu.instance, game.currentScreen);
        assertEquals(Strings.bubbleLabel, ((MenuCommand) ((Vector) field(GridMenu.instance, "entries")).elementAt(0)).label);
    }

    @Test
    public void gridKeysWrapThroughTheListAndTheColumns() throws Exception {
        Game game = world();
        GridMenu menu = GridMenu.instance();
        Vector items = new Vector();
        // The empty list is set first so the column count can be read before the items are sized
        // to it.
        menu.setEntries(items);
        int columns = (Integer) field(menu, "columns");
        // With columns + 2 items there is a full first row and a second row of two. For example, 4
        // columns gives rows 0-3 and 4-5.
        for (int i = 0; i < columns + 2; i++) {
            items.addElement(new FixedItem("", 5, 0));
        }
        menu.setEntries(items);
        // Pairs of key and expected index. Left from 0 wraps to the last item, and up from 0 wraps
        // to the short row. Up from column 2, which the short row lacks, stays at 2.
        int[][] moves = { { 4, columns + 1 }, { 6, 0 }, { 2, columns }, { 8, 0 }, { 6, 1 }, { 2, columns + 1 },
                { 6, 0 }, { 6, 1 }, { 6, 2 }, { 2, 2 } };
        for (int[] move : moves) {
            // Digit key codes are consecutive, so KEY_NUM0 + n is digit n.
            press(game, Game.KEY_NUM0 + move[0]);
            assertEquals("after key " + move[0], move[1], field(menu, "selectedIndex"));
        }
    }

    @Test
    public void itemPanelShowsTheSelectedItemsLinesAndRemovesAfterConfirming() throws Exception {
        Game game = world();
        put(900, 20, "Hat", "Warm");
        put(901, 30, "Key", "");
        put(902, 10, "Cup", "Tea");
        Vector worn = main.game.context.equipment;
        worn.removeAllElements();
        // Progress shows as remaining: 100 - 25 gives 75%, and 0 gives 100%.
        worn.addElement(info(900, "Red", 25));
        worn.addElement(info(901, "", 0));
        worn.addElement(info(902, "", 0));
        GridMenu.openItemPanel();
        GameCanvas panel = GameCanvas.getInstance();
        assertSame(panel, game.currentScreen);
        // Only two of the three worn items are listed. Right moves from the Hat straight to the
        // Cup, so the type-30 Key is left out.
        assertEquals(2, panel.tabItems[0].size());
        // One step fills the info lines for the item at the cursor.
        game.step();
        assertEquals("[Remaining: 75%, High Hat, Red, Level: Warm]", field(GameCanvas.class, "lines").toString());
        press(game, Game.KEY_NUM6);
        assertEquals("[Remaining: 100%, Mid Cup, Level: Tea]", field(GameCanvas.class, "lines").toString());

        press(game, SOFT_LEFT);
        assertEquals(Strings.removeConfirmMessage, ((String[]) field(game.currentPopup, "lines"))[0]);
        press(game, SOFT_RIGHT);
        assertEquals(null, game.currentPopup);
        // Confirming sends an eight-byte type -119 request. Its first four bytes, 0 0 3 0x86, are
        // 902, the Cup's id. The Cup leaves both the worn list and the tab.
        assertEquals(-119, Messenger.getInstance().message.type);
        assertArrayEquals(new byte[] { 0, 0, 3, (byte) 0x86, 0, 0, 0, 0 }, Messenger.getInstance().message.getData());
        assertEquals(2, worn.size());
        assertEquals(1, panel.tabItems[0].size());
    }

    /**
     * Registers a definition in the shared DataTable. The id and type are cast to short and byte,
     * so values outside those ranges wrap.
     */
    static void put(int id, int type, String name, String description) {
        ItemDefinition item = new ItemDefinition();
        item.id = (short) id;
        item.type = (byte) type;
        item.name = name;
        item.description = description;
        DataTable.put(item);
    }

    /**
     * A worn entry for an item id. Progress is cast to byte.
     */
    static ItemInfo info(int id, String label, int progress) {
        ItemInfo info = new ItemInfo((short) id);
        info.label = label;
        info.progress = (byte) progress;
        return info;
    }
}
