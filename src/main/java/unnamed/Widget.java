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

    public void activate(MenuCommand command) {
        command.execute();
    }
}
