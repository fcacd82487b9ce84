/*
 * Base for full-screen game screens, holding static images and scroll and offset values that all
 * screens share. paint hands drawing to the game's UI layer while a menu, dialog, popup or busy
 * lock is active, and otherwise to the canvas's own paint; it then adds a version label and the
 * overlay. enter makes a screen the current one. createTransitionImage draws into one shared
 * snapshot sized to the width by the height plus extra height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen extends BaseCanvas {
    public static int tickRate = 20;
    public static Image imageC = null;
    public static Image snapshot = null;
    public static Image imageE;
    public static Image imageF;
    public static Image imageG;
    public int speed = 0;
    public static int scrollX;
    public static int scrollY;
    public static int offsetX;
    public static int fontHeight;

    static {
        scrollX = 0;
        scrollY = 20;
        BaseScreen.offsetX = 0;
        BaseScreen.fontHeight = 0;
    }

    public void setSpeed(int speed, boolean flag) {
        this.speed = speed;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void enter() {
        Game.instance.clearState();
        Game.instance.currentScreen = this;
        // True only when the world screen is entered, so entering any other screen clears it.
        WorldScreen.inGame = this == WorldScreen.instance;
        Game.instance.canvas.setFullScreenMode(true);
    }

    public void paint(Graphics g) {
        if (Game.instance.currentMenu != null || Game.instance.dialog != null ||
                Game.instance.currentPopup != null ||
                (Busy.locked)) {
            Game.instance.drawUi(g);
        } else {
            super.paint(g);
        }
        // Before loading finishes, a fixed version string shows; after that, the loaded version
        // shows only on the title and help screens.
        if (!ConnectionHolder.getInstance().loaded) {
            Game.instance.font.drawText(g, "2.5.5", Game.instance.versionPos.x, Game.instance.versionPos.y, Game.instance.versionPos.anchor);
        } else if (Game.instance.currentScreen == StateIds.titleScreen || Game.instance.currentScreen == Effects.helpScreen) {
            Game.instance.font.drawText(g, String.valueOf(ConnectionHolder.getInstance().version), Game.instance.versionPos.x, Game.instance.versionPos.y,
                    Game.instance.versionPos.anchor);
        }
        // Painted last so it lies over both the screen content and any UI.
        Game.instance.overlay.paint(g);
    }

    public void paintOverlay(Graphics g) {
    }

    public abstract void update();

    public void onKey(int keyCode) {
    }

    public void onShow() {
    }

    public static void createTransitionImage() {
        int effectHeight = Game.instance.height + Game.instance.extraHeight;
        int index = 0;
        // Made on the first call and reused on later calls.
        if (snapshot == null) {
            snapshot = Image.createImage(Game.instance.width, effectHeight);
        }
        Graphics g = snapshot.getGraphics();
        // The title screen paints its own transition and nothing else is drawn.
        if (Game.instance.currentScreen == TitleScreen.instance) {
            TitleScreen.instance.paintTransition(g);
            return;
        }
        if ((Game.instance.currentScreen == WorldScreen.instance) || (Game.instance.currentScreen == CardTable.instance)) {
            int step;
            // Step is a tenth of the larger side, so width 240 and effect height 320 give 32.
            if (Game.instance.width < effectHeight) {
                step = effectHeight / 10;
            } else {
                step = Game.instance.width / 10;
            }
            while (index < step) {
                g.setColor(6629892);
                // Each pass draws two squares of side 2*index*step around the center, the second
                // shifted one pixel; step 32 at index 3 gives side 192.
                g.drawRect(Game.instance.centerX - index * step - 1, effectHeight / 2 - index * step, index * step << 1, index * step << 1);
                g.setColor(13399567);
                g.drawRect(Game.instance.centerX - index * step, effectHeight / 2 - index * step + 1, index * step << 1, index * step << 1);
                index++;
            }
            return;
        }
    }
}
