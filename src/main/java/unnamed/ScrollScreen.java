package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The reward panel: the items a spin gave, listed over the player, or over another player's unit.
 */
public final class ScrollScreen extends BaseCanvas {
    private static ScrollScreen instance;
    public int initial;
    public Vector items = new Vector();
    public int top;
    public int cursorY = 90;
    public boolean visible;
    private Label unit;

    public static ScrollScreen instance() {
        if (instance == null) {
            instance = new ScrollScreen();
        }
        return instance;
    }

    /** Shows the rewards over another player's unit. */
    public static void showPanel(Vector rewards, Label unit, int kind) {
        ScrollScreen screen = instance();
        screen.current = kind;
        screen.items = rewards;
        screen.unit = unit;
        screen.top = 100 + (screen.cursorY - 90);
        screen.visible = true;
    }

    public void paintOverlay(Graphics g) {
        if (!visible) {
            return;
        }
        Game game = Game.instance;
        int y = top;
        // Another player's rewards (showPanel's kind) stand over his unit; the player's own at top.
        if (current != initial) {
            y = unit.y * BaseCanvas.scale - Camera.getInstance().y - items.size() * BaseCanvas.lineHeight;
        }
        game.frame.drawBorder(g, game.centerX - 60, y - 3, 120, items.size() * BaseCanvas.lineHeight + 6, 0);
        for (int i = 0; i < items.size(); i++) {
            game.font.drawText(g, ((ItemInfo) items.elementAt(i)).label, game.centerX, y + i * BaseCanvas.lineHeight, 2);
        }
    }
}
