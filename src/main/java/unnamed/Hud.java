package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game frame: the soft-key bar with its command labels, popup borders, and the map icon of
 * the home editor.
 */
public final class Hud {
    private MenuCommand left;
    private MenuCommand right;
    private MenuCommand center;
    /**
     * -1 means no map icon; any other value is drawn at 2,2 by paintFront.
     */
    private int icon = -1;

    public void drawBorder(Graphics g, int x, int y, int w, int h, int style) {
        // Style 0 gets the darker fill; every other style gets the lighter one.
        g.setColor(style == 0 ? 0x20304A : 0x40506A);
        g.fillRect(x, y, w, h);
        g.setColor(0xC8D2E6);
        // drawRect covers one pixel more than its size, so w - 1 and h - 1 keep the outline inside
        // the fill.
        g.drawRect(x, y, w - 1, h - 1);
    }

    /** The bar behind the command labels. */
    public void paintBack(Graphics g) {
        Game game = Game.instance;
        g.setColor(0x101828);
        g.fillRect(0, game.slots[0].top, game.width, game.screenHeight - game.slots[0].top);
    }

    /** The commands bound by bind, and the map icon. */
    public void paintFront(Graphics g) {
        // With no command bound, neither the bar nor the overlay is drawn.
        if (left != null || right != null || center != null) {
            drawCommands(g, left, right, center);
        }
        if (icon != -1) {
            DataTable.draw(g, icon, 2, 2, 0);
        }
    }

    /** In screen space, whatever translation the caller left. */
    public void drawCommands(Graphics g, MenuCommand left, MenuCommand right, MenuCommand center) {
        Game game = Game.instance;
        // The overlay and then the bar are painted before the labels, so the labels sit on top of
        // both.
        game.paintOverlay(g);
        paintBack(g);
        // Labels start 2 pixels below the top of the first slot, which is where paintBack's bar
        // begins.
        int y = game.slots[0].top + 2;
        if (left != null) {
            // The left label starts at x 2, the center one sits at centerX, and the right one is
            // placed 2 pixels in from the right edge.
            game.font.drawText(g, left.label, 2, y, 0);
        }
        if (center != null) {
            game.font.drawText(g, center.label, game.centerX, y, 2);
        }
        if (right != null) {
            game.font.drawText(g, right.label, game.width - 2, y, 1);
        }
    }

    /** Commands shown over the game in touch mode. */
    public void bind(MenuCommand left, MenuCommand right, MenuCommand center) {
        this.left = left;
        this.right = right;
        this.center = center;
    }

    public void clear() {
        left = null;
        right = null;
        center = null;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
