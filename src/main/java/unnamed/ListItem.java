package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A grid cell of the home editor's item list: the record's picture, its name and its price.
 */
final class ListItem extends MenuCommand {
    private final StatsRecord tile;
    private final String priceText;
    private final String name;

    ListItem(String label, Action action, StatsRecord tile, String priceText, String name) {
        super(label, action);
        this.tile = tile;
        this.priceText = priceText;
        this.name = name;
    }

    public final void paint(Graphics g, int x, int y) {
        // Here x,y is the cell's center. The picture is centered on it, the name goes 40 pixels
        // above and the price 30 below.
        DataTable.draw(g, this.tile.spriteId, x, y, Graphics.HCENTER | Graphics.VCENTER);
        Game.instance.font.drawText(g, this.name, x, y - 40, 2);
        Game.instance.font.drawText(g, this.priceText, x, y + 30, 2);
    }
}
