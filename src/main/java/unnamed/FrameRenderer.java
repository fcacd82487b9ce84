package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the frames of menu cells, panels and the titled list strip, and the option arrows.
 */
public final class FrameRenderer {
    /** A cell frame; style 4 is the highlighted cell. */
    public void draw(Graphics g, int x, int y, int w, int h, int style) {
        g.setColor(style == 4 ? 0xF0C040 : 0x506080);
        // drawRect covers one pixel more than its size, so w - 1 and h - 1 keep the frame inside w
        // by h.
        g.drawRect(x, y, w - 1, h - 1);
    }

    /** A panel filled with the first colour and edged with the second. */
    public void draw(Graphics g, int x, int y, int w, int h, int fill, int edge, int style) {
        g.setColor(fill);
        g.fillRect(x, y, w, h);
        g.setColor(edge);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * The list strip: a title box, then one small box per item from the scroll offset; the
     * selected item is drawn in the wide box after the title.
     */
    public void draw(Graphics g, int x, int y, int h, int w, int selected, int offset, int spacing, int itemWidth, int flags,
            int max, int visible, int[] timers, int[] values, String title) {
        // Here h comes before w in the parameters; this call passes them back in panel order.
        draw(g, x, y, w, h, 0x20304A, 0xC8D2E6, 0);
        Game.instance.font.drawText(g, title, x + 5, y + 3, 0);
        // At most visible boxes from offset, stopping at max.
        for (int i = offset; i < max && i < offset + visible; i++) {
            // Boxes after the selected one shift right by itemWidth - spacing to make room for the
            // wide box. With spacing 10 and itemWidth 40, they move 30 pixels.
            int cellX = x + 3 + (i - offset) * spacing + (i > selected ? itemWidth - spacing : 0);
            // A non-zero value draws the box green; timers and flags are not read.
            g.setColor(i == selected ? 0xF0C040 : values[i] != 0 ? 0x40A040 : 0x506080);
            g.fillRect(cellX, y + 3 + h / 2, spacing - 2, h / 2 - 6);
        }
    }

    /** Left and right arrows around a row of width w; a highlight lights the arrow just used. */
    public void drawArrow(Graphics g, int x, int y, int w, int leftHighlight, int rightHighlight) {
        g.setColor(leftHighlight > 0 ? 0xF0C040 : 0xC8D2E6);
        g.fillTriangle(x, y + 4, x + 6, y, x + 6, y + 8);
        g.setColor(rightHighlight > 0 ? 0xF0C040 : 0xC8D2E6);
        g.fillTriangle(x + w + 6, y + 4, x + w, y, x + w, y + 8);
    }
}
