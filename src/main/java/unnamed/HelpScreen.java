package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The help scene the server opens with message 12.
 */
public final class HelpScreen extends BaseScreen {
    public static HelpScreen instance;

    public HelpScreen() {
        Effects.helpScreen = this;
    }

    public void update() {
    }

    /** The help screen stays drawn under its menus and popups, so a closed one leaves nothing behind. */
    public void paint(Graphics g) {
        // The backdrop and help label are drawn first, so whatever super.paint draws lands on top
        // of them.
        paintOverlay(g);
        super.paint(g);
    }

    public void paintOverlay(Graphics g) {
        g.setColor(0x0A1A33);
        g.fillRect(0, 0, Game.instance.width, Game.instance.screenHeight);
        Game.instance.font.drawText(g, Strings.helpLabel, Game.instance.centerX, Game.instance.height / 2, 2);
    }
}
