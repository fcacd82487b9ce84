package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A store entry of the item panel: its icon in the cell, and its text, detail and price as info
 * lines while the cursor is on it.
 */
final class ListEntry extends MenuCommand {
    private final int index;
    private final String text;
    private final short id;
    private final String detail;
    private final int price;
    private final short icon;

    ListEntry(String label, Action action, int index, String text, short id, String detail, int price, short icon) {
        super(label, action);
        this.index = index;
        this.text = text;
        this.id = id;
        this.detail = detail;
        this.price = price;
        this.icon = icon;
    }

    public final void onSelect() {
        // Only the entry at the selected index fills the info lines, so moving the cursor replaces
        // them.
        if (this.index == GameCanvas.selectedIndex) {
            GameCanvas.clear();
            GameCanvas.addLine(this.text);
            GameCanvas.addLine(this.detail);
            // A negative price hides the price line, while 0 still shows one.
            if (this.price >= 0) {
                GameCanvas.addLine(Strings.PRICE_PREFIX + Game.instance.formatPrice(this.price) + Strings.PRICE_SUFFIX);
            }
        }
    }

    public final void paint(Graphics g, int x, int y) {
        // The icon is centered in its cell: x and y are each offset by half a tile.
        DataTable.draw(g, this.icon, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
