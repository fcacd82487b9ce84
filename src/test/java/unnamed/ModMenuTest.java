package unnamed;

import static org.junit.Assert.*;
import static unnamed.FarmTest.b;
import static unnamed.FarmTest.s;
import static unnamed.WorldTest.sent;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import BelmeTec.FarmTask;
import BelmeTec.LuckyWheel;
import BelmeTec.NpcMenu;

/** The mod's menus, opened from the world's grid menu, and the farm automation. */
public class ModMenuTest {
    /**
     * Runs after every test, even one that opened no connection, so a served connection never
     * carries into the next test.
     */
    @After
    public void stop() throws Exception {
        new ConnectionTest().stop();
    }

    /** The world's grid menu runs its BelmeTec entry, which opens the mod's grid; returns its entry. */
    static MenuCommand entry(String label) throws Exception {
        MenuTest.world();
        GridMenu.instance().populateMainItems();
        MenuCommand mod = find(Strings.modLabel);
        // Running the mod entry replaces the grid's entries, so the label is searched for
        // afterwards.
        GridMenu.instance().runCommand(mod.index, mod.param);
        Game.instance.clearState();
        return find(label);
    }

    /**
     * Returns the first entry with exactly that label, or null when none matches.
     */
    static MenuCommand find(String label) throws Exception {
        Vector entries = (Vector) MenuTest.field(GridMenu.instance(), "entries");
        for (int i = 0; i < entries.size(); i++) {
            if (label.equals(((MenuCommand) entries.elementAt(i)).label)) {
                return (MenuCommand) entries.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Feeds each character to the open prompt, then runs its right command to submit.
     */
    static void type(String text) {
        for (char c : text.toCharArray()) {
            Game.instance.prompt.onKey(c);
        }
        Game.instance.prompt.rightCommand.execute();
    }

    static int count(String part) {
        // Counts occurrences of part in the log. With limit -1, split keeps trailing empty pieces,
        // so n matches give n + 1 pieces: "a;b;" on ";" gives 3 pieces and 2 matches.
        return ConnectionTest.log.toString().split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void theModMenuOpensFromTheWorldMenuAndItsWheelSendsTheFreeSpin() throws Exception {
        entry("Roda").execute();
        FarmTest.press(Game.KEY_NUM5);
        assertEquals("100 119 53 -108 10 1 0 0 0 2", sent(Actions.instance()));
    }

    @Test
    public void farmingTendsSuppliesBelow50PlotsByStateAndAnimalsAndOnlyOldGrownAnimalsAreSold() throws Exception {
        ConnectionTest.serve(19280);
        ConnectionTest.connect();
        // Waits at most 250 × 20 ms, about 5 s, for encryption before farming starts.
        for (int i = 0; i < 250 && !ConnectionHolder.getInstance().encrypted; i++) {
            Thread.sleep(20);
        }
        FarmTest.loadFarm();
        // Two supplies, 120 with 50 and 123 with 3. Only the count below 50 is topped up.
        Emulator.receive(FarmTest.frame(88, b(2), s(120), 50, s(123), 3));
        FarmTask.instance().start(1);
        ConnectionTest.await("recv -102 [12] 00 00 00 07 00 00 00 04 00 00 00 75");
        assertEquals(1, count("recv 127 [7] 00 7b 60 00 00 00 01")); // 123 (3) topped up to 99
        assertEquals(1, count("recv 127 ")); // 120 (50) is not
        // empty: set -1 twice; ripe: cleared, emptied, sown, 100; needy: 123, 124, 112 x3, 100
        assertEquals(4, count("recv -101 "));
        assertEquals(1, count("recv -100 "));
        assertEquals(2, count("00 00 00 64\n"));
        assertEquals(3, count("00 00 00 02 00 00 00 70"));
        // the cow at 60%: 20 x 122, then 121 (flag 0) and 117 (hungry)
        assertEquals(20, count("00 00 00 04 00 00 00 7a"));
        assertEquals(1, count("00 00 00 04 00 00 00 79"));
        assertEquals(0, ((Dialog) GameScreen.plots.elementAt(1)).state);

        // With 60 set, the animal at 4 with 3601 is sold and the one at 5 with 3600 is not.
        DataTable.getItem(30).growMinutes = 60;
        Emulator.receive(FarmTest.frame(87, b(2), b(4), s(30), b(100), 3601, false, false, false,
                b(5), s(30), b(100), 3600, false, false, false));
        FarmTask.instance().start(2);
        ConnectionTest.await("recv -103 [5] 00 00 00 07 04");
        // The pause lets any second sell reach the log before exactly one is counted.
        Thread.sleep(200);
        assertEquals(1, count("recv -103"));
    }

    @Test
    public void customGiftIdsAreSplitOnXAndTheAngle69BecomesMinusOne() throws Exception {
        MenuTest.world();
        new BelmeTec.MenuAction(17).execute();
        type("442x445");
        // "442x445" splits on x into two gifts. The malformed "442xx44a5" yields only one.
        assertEquals(2, GameCanvas.getInstance().tabItems[0].size());
        new BelmeTec.MenuAction(17).execute();
        type("442xx44a5");
        assertEquals(1, GameCanvas.getInstance().tabItems[0].size());
        entry("Góc Độ ").execute();
        // 69 is stored as -1. So is non-numeric input, which also shows the message popup.
        type("69");
        assertEquals(-1, LuckyWheel.spinAngle);
        entry("Góc Độ ").execute();
        type("x");
        assertEquals(-1, LuckyWheel.spinAngle);
        assertSame(Game.instance.currentPopup, MenuTest.field(Game.instance, "message"));
    }

    @Test
    public void anAddedNpcIsStoredLoadedBackAndOpenedByItsId() throws Exception {
        Label npc = new Label();
        npc.id = 2000000001;
        npc.name = "Keeper";
        World.instance().selectUnit(npc);
        // The store is deleted before and after, so neither this test nor later ones see saved
        // NPCs.
        GameUtils.delete("belmetec");
        NpcMenu.npcs.clear();
        entry("Thêm NPC").execute();
        // With the list cleared and nothing selected, the listing can only come from storage, and
        // the add entry is no longer offered.
        NpcMenu.npcs.clear();
        World.instance().selectUnit(null);
        assertNull(entry("Thêm NPC"));
        find("Danh sách NPC").execute();
        FarmTest.press(Game.KEY_NUM5);
        assertEquals("106 119 53 -108 1", sent(Actions.instance()));
        GameUtils.delete("belmetec");
        NpcMenu.npcs.clear();
    }

    @Test
    public void aForeverRewardStopsTheWheelAfterTheRewardsBeforeItAreClaimed() throws Exception {
        Emulator.start();
        main.game.localPlayer.id = 1;
        LuckyWheel.wheelOn = true;
        WorldTest.receive(43, 1, 1, s(2), s(442), b(1), "Rod", s(445), b(1), "(Forever)");
        assertFalse(LuckyWheel.wheelOn);
        assertEquals("104 1 -70 0 0 0 1", sent(Actions.instance()));
    }
}
