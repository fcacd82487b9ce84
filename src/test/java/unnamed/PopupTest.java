package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MenuTest.SOFT_LEFT;
import static unnamed.MenuTest.SOFT_RIGHT;
import static unnamed.MenuTest.field;
import static unnamed.MenuTest.press;

import java.util.Vector;

import org.junit.Test;

public class PopupTest {
    /**
     * A bare screen that records each command index it gets, so a test can see whether OK
     * forwarded its command.
     */
    static class Screen extends BaseScreen {
        StringBuffer got = new StringBuffer();

        public void update() {
        }

        public void onCommand(int index, int param) {
            got.append(index).append(' ');
        }
    }

    /**
     * Counts how often it ran.
     */
    static class Count implements Action {
        int runs;

        public void execute() {
            runs++;
        }
    }

    @Test
    public void popupCancelAndOkCloseItAndOkCarriesItsCommand() throws Exception {
        Game game = Emulator.start();
        Screen screen = new Screen();
        screen.enter();
        game.askConfirm("Clear?", 53);
        // Left cancels, closing the popup without passing 53 to the screen. Right, below, closes
        // it and delivers 53.
        press(game, SOFT_LEFT);
        assertNull(game.currentPopup);
        assertEquals(-1, screen.got.toString().indexOf("53"));
        game.askConfirm("Clear?", 53);
        press(game, SOFT_RIGHT);
        assertNull(game.currentPopup);
        assertTrue(screen.got.toString().endsWith("53 "));
        Count ok = new Count();
        game.showDialog("Sure?", ok);
        press(game, SOFT_RIGHT);
        // The second press finds no popup, so the action still runs once.
        press(game, SOFT_RIGHT);
        assertNull(game.currentPopup);
        assertEquals(1, ok.runs);
    }

    @Test
    public void choiceBoxOptionsWrapBothWaysAndFireRunsTheShownOne() throws Exception {
        Game game = Emulator.start();
        new Screen().enter();
        Count[] runs = { new Count(), new Count(), new Count() };
        Vector options = new Vector();
        for (int i = 0; i < 3; i++) {
            options.addElement(new MenuCommand("Option " + i, runs[i]));
        }
        game.showOptionList("Pick", options);
        // From the first of three options, 4 wraps to the last. Then 6 twice goes 2 → 0 → 1, and 5
        // runs only that one.
        press(game, Game.KEY_NUM4);
        assertEquals("Option 2", game.dialog.item.label);
        press(game, Game.KEY_NUM6);
        press(game, Game.KEY_NUM6);
        assertEquals("Option 1", game.dialog.item.label);
        press(game, Game.KEY_NUM5);
        assertNull(game.dialog);
        assertEquals(1, runs[1].runs);
        assertEquals(0, runs[0].runs + runs[2].runs);
    }

    @Test
    public void scrollListKeepsTheSelectionInItsWindowAndTellsTapOffsets() throws Exception {
        Game game = Emulator.start();
        ScrollList list = new ScrollList();
        list.init(null, 200, 20, 30);
        // A 200-wide list is centred: x = (width - 200) / 2.
        assertEquals((game.width - 200) / 2, list.x);
        int visible = (Integer) field(list, "visibleCount");
        list.select("", 20);
        // Selecting 20 scrolls until it is the last visible row, at offset 20 - (visible - 1).
        // Selecting 2 above the window brings it to the top.
        assertEquals(20 - (visible - 1), field(list, "scrollOffset"));
        list.select("", 2);
        assertEquals(2, field(list, "scrollOffset"));
        list.select("", 4);
        // Taps are set directly on the pointer fields. Items begin 3 pixels in, and hitOffset
        // gives the tapped slot relative to the selected item.
        game.pointerPressed = true;
        game.pointerY = list.y + 4;
        game.pointerX = list.x + 3 + 4;
        assertEquals(-2, list.hitOffset());
        game.pointerX = list.x + 3 + 3 * list.itemSpacing + list.itemWidth - list.itemSpacing + 1;
        assertEquals(1, list.hitOffset());
        game.pointerX = list.x + 3 + 2 * list.itemSpacing + 1;
        assertEquals(0, list.hitOffset());
        // Reset so later tests do not see a held pointer.
        game.pointerPressed = false;
    }

    @Test
    public void historyPanelStopsAtBothEndsAndFlingsTheWayItIsDragged() throws Exception {
        Game game = Emulator.start();
        new Screen().enter();
        HistoryPanel panel = new HistoryPanel(new short[30], new String[30]);
        game.currentPopup = panel;
        int max = (Integer) field(panel, "maxScroll");
        // 200 presses overshoot each end; the offset stays clamped between 0 and maxScroll.
        for (int i = 0; i < 200; i++) {
            press(game, Game.KEY_NUM8);
        }
        assertEquals(max, field(panel, "scrollOffset"));
        for (int i = 0; i < 200; i++) {
            press(game, Game.KEY_NUM2);
        }
        assertEquals(0, field(panel, "scrollOffset"));
        int x = game.width / 2, y = game.height / 2;
        // Drag up 60 pixels in 10-pixel steps. After release the offset keeps growing, so the
        // fling follows the drag.
        game.pointerPressed(x, y + 40);
        game.step();
        for (int i = 1; i <= 6; i++) {
            game.pointerDragged(x, y + 40 - 10 * i);
            game.step();
        }
        game.pointerReleased(x, y - 100);
        game.step();
        int released = (Integer) field(panel, "scrollOffset");
        for (int i = 0; i < 5; i++) {
            game.step();
        }
        assertTrue((Integer) field(panel, "scrollOffset") > released);
        press(game, SOFT_RIGHT);
        assertNull(game.currentPopup);
    }

    @Test
    public void messageWidthIsTheTextWidthHeldBetweenHalfAndAllButForty() throws Exception {
        Game game = Emulator.start();
        new Screen().enter();
        String[] texts = { "Hi", "A very long message that runs past the width of a phone screen", "Remove the hat" };
        // A short text is raised to half the screen, a long one is capped at width - 40, and one
        // in between is its font width plus 20.
        int[] expected = { game.width / 2, game.width - 40, game.font.width(texts[2]) + 20 };
        for (int i = 0; i < 3; i++) {
            game.showMessage(texts[i]);
            assertEquals(texts[i], expected[i], field(game.currentPopup, "width"));
        }
    }
}
