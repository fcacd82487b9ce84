package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A sort entry (kind 19): its value maps back to a sort key through the same key table.
 */
final class SortOptionItem extends MenuCommand {
    private final int slot;
    private final byte[] keys;

    SortOptionItem(String label, int slot, byte[] keys, int value) {
        super(label, 19, value);
        this.slot = slot;
        this.keys = keys;
        this.iconId = keys[slot];
    }

    public final void paint(Graphics g, int x, int y) {
        Game.instance.font.drawText(g, String.valueOf(this.keys[this.slot]), x, y - BaseCanvas.lineHeight / 2, 2);
    }
}
