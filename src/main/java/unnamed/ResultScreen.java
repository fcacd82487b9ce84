package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The result panel of an activity, showing the item it gave.
 */
public final class ResultScreen extends Widget {
    private ItemInfo item;

    public void setItem(ItemInfo item) {
        this.item = item;
    }

    public void paint(Graphics g) {
        if (item == null) {
            return;
        }
        Game game = Game.instance;
        game.frame.drawBorder(g, game.centerX - 50, game.height / 2 - 20, 100, 40, 0);
        game.font.drawText(g, item.label, game.centerX, game.height / 2 - 6, 2);
    }
}
