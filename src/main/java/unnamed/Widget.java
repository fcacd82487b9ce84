package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the popups drawn over a screen: message popups, option boxes, lists and menus.
 */
public abstract class Widget extends BaseCanvas {
    public MenuCommand item;

    public void paint(Graphics g) {
        Game.instance.frame.drawCommands(g, leftCommand, rightCommand, centerCommand);
    }

    /** Fire runs the selected item, closing the popups first as a tap on it does. */
    public void handleInput() {
        if (item != null && Game.instance.keys[Game.KEY_FIRE]) {
            // The key is consumed so the next frame does not run the item a second time.
            Game.instance.keys[Game.KEY_FIRE] = false;
            // Popups are hidden before the item runs, so any popup the item opens is not hidden
            // along with them.
            Game.instance.hideMenu();
            activate(item);
        } else {
            super.handleInput();
        }
    }

    public void activate(MenuCommand command) {
        command.execute();
    }
}
