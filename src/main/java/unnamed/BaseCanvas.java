package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of everything that has soft keys: screens and popups. The left, centre and right commands
 * run on the left soft key, the fire key and the right soft key, or on a tap on their place in the
 * soft-key bar.
 */
public abstract class BaseCanvas {
    /**
     * Shared by all screens; a 24-pixel tile is drawn 48 pixels wide at scale 2.
     */
    public static int scale = 1;
    public static int lineHeight;
    public static int iconSize;
    public static int spacing;
    public static int extraHeight;

    public MenuCommand leftCommand;
    public MenuCommand centerCommand;
    public MenuCommand rightCommand;
    public boolean ready;
    public int current;

    /**
     * The soft-key bar is drawn after the screen, so it stays on top.
     */
    public void paint(Graphics g) {
        paintScreen(g);
        Game.instance.frame.drawCommands(g, leftCommand, rightCommand, centerCommand);
    }

    public void update() {
        handleInput();
    }

    /**
     * A soft key or fire press runs its command once; the key is consumed so a second call in the
     * same frame does not run it again. A popup closes before its command runs, as its Cancel
     * (120) does, so a command may open the next popup.
     */
    public void handleInput() {
        Game game = Game.instance;
        MenuCommand command = null;
        if (game.keys[Game.KEY_LEFT]) {
            game.keys[Game.KEY_LEFT] = false;
            command = leftCommand;
        } else if (game.keys[Game.KEY_RIGHT]) {
            game.keys[Game.KEY_RIGHT] = false;
            command = rightCommand;
        } else if (game.keys[Game.KEY_FIRE] && centerCommand != null) {
            game.keys[Game.KEY_FIRE] = false;
            command = centerCommand;
        } else if (game.pointerPressed && game.pointerY >= game.slots[0].top) {
            int third = game.width / 3;
            if (game.pointerX < third) {
                command = leftCommand;
            } else if (game.pointerX >= game.width - third) {
                command = rightCommand;
            } else {
                command = centerCommand;
            }
            // A tap on a third with no command is left pending for the screen.
            if (command != null) {
                game.pointerPressed = false;
            }
        }
        if (command != null) {
            Game.instance.close(this);
            command.execute();
        }
    }

    public void onKey(int keyCode) {
    }

    public void onCommand(int index, int param) {
    }

    public void onMenuSelect(int action, int index) {
    }

    public void handleCommand(int index) {
    }

    public void onEnter() {
    }

    public void animate() {
    }

    public void paintScreen(Graphics g) {
        paintOverlay(g);
    }

    public void paintOverlay(Graphics g) {
    }

    public void refresh() {
    }
}
