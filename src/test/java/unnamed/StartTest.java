package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashHandsOverToTheWorldAfterItsUpdates() throws Exception {
        Game game = Emulator.start();
        assertNotNull(main.game.localPlayer);
        // The local player and the context are one object.
        assertSame(main.game.localPlayer, main.game.context);
        SplashScreen.instance = null;
        SplashScreen splash = SplashScreen.instance();
        splash.enter();
        assertNotNull(SplashScreen.logo);
        // The splash holds for 22 steps and hands over on the 23rd.
        Emulator.steps(22);
        assertSame(splash, game.currentScreen);
        Emulator.steps(1);
        assertSame(WorldScreen.instance(), game.currentScreen);
    }
}
