package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.FarmTest.b;
import static unnamed.FarmTest.s;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ShopTest {
    /** The farm, then a shop list: hoe 3 at buy 50, seed 2 at sell 40 only, a free bag. */
    static Game openShop() throws Exception {
        Game game = FarmTest.loadFarm();
        FarmTest.item(300, 1, 50, 20, "Hoe");
        FarmTest.item(301, 1, 0, 40, "Seed");
        FarmTest.item(302, 1, 0, 0, "Bag");
        GameScreen.getInstance().openShop();
        assertEquals(-115, Shop.getInstance().message.type);
        // Three wares with quantities 3, 2 and 1. Tab 0 lists the supplies first, so wares start
        // at index 2.
        Emulator.receive(FarmTest.frame(89, b(3), s(300), 3, s(301), 2, s(302), 1));
        return game;
    }

    /** The info lines the panel shows for the entry at the cursor of a tab. */
    static List<?> lines(int tab, int index) throws Exception {
        // Sets the cursor, then one step refreshes the static lines.
        GameCanvas.selectedTab = tab;
        GameCanvas.selectedIndex = index;
        Emulator.steps(1);
        Field field = GameCanvas.class.getDeclaredField("lines");
        field.setAccessible(true);
        return (Vector<?>) field.get(null);
    }

    @Test
    public void theShopListsTheSuppliesThenItsWaresWithQuantityAndPrice() throws Exception {
        Game game = openShop();
        assertSame(GameCanvas.getInstance(), game.currentScreen);
        assertEquals(Arrays.asList("Fert", "Quantity: 3"), lines(0, 1));
        // Price is quantity times unit price: the Hoe at 3 × 50 = 150, the Seed at 2 × 40 = 80.
        // The Bag has neither price, so it gets no line.
        assertEquals(Arrays.asList("Hoe", "Quantity: 3", "Price: 150"), lines(0, 2));
        assertEquals(Arrays.asList("Hoe", "Price: 20 - 50 coin"), lines(1, 0));
    }

    @Test
    public void theBuyPriceIsPreferredThenTheSellPriceThenNoPriceLine() throws Exception {
        openShop();
        assertEquals(Arrays.asList("Seed", "Quantity: 2", "Price: 80"), lines(0, 3));
        assertEquals(Arrays.asList("Bag", "Quantity: 1"), lines(0, 4));
    }

    @Test
    public void theShopOpensAgainAfterTheTextPrompt() throws Exception {
        Game game = openShop();
        // A text prompt is dismissed with the right soft key, and the shop must still open after
        // it.
        Emulator.receive(FarmTest.frame(47, "Name"));
        FarmTest.press(-7);
        assertSame(GameScreen.getInstance(), game.currentScreen);
        GameScreen.getInstance().openShop();
        Emulator.receive(FarmTest.frame(89, b(1), s(300), 3));
        assertSame(GameCanvas.getInstance(), game.currentScreen);
    }

    @Test
    public void aWareIsBoughtInEitherModeFromItsPrompt() throws Exception {
        Game game = openShop();
        lines(0, 2);
        FarmTest.press(-6);
        Widget prompt = game.dialog;
        // The prompt starts on coin at 150, and key 6 switches to 60 gold. The sent request's last
        // value changes from 1 to 2.
        assertEquals("150 coin", prompt.item.label);
        prompt.item.execute();
        FarmTest.assertSent(Shop.getInstance(), -107, 300, 1);
        FarmTest.press(Game.KEY_NUM6);
        assertEquals("60 gold", prompt.item.label);
        prompt.item.execute();
        FarmTest.assertSent(Shop.getInstance(), -107, 300, 2);
    }
}
