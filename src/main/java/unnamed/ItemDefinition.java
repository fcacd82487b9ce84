package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item or unit definition: its name, class, prices, and its icon region.
 */
public class ItemDefinition {
    public short id;
    public byte type;
    public byte kind;
    public short linkId = -2;
    public short spriteId = -1;
    /**
     * -1 leaves the definition without an icon, and draw then returns early.
     */
    public short regionIndex = -1;
    public String name = "";
    public String description = "";
    public int sell;
    public int buy;
    public int growMinutes;

    /** The icon, scaled, at the anchor point. */
    public void draw(Graphics g, int x, int y, int anchor) {
        // An index outside the region table draws nothing rather than throwing.
        if (regionIndex < 0 || regionIndex >= DataTable.regions.length) {
            return;
        }
        Region r = DataTable.regions[regionIndex];
        // Regions are stored unscaled. At scale 2, a 10 by 12 region at 4,6 is read as 20 by 24 at
        // 8,12.
        int s = BaseCanvas.scale;
        g.drawRegion(DataTable.getSheet(r.sheetIndex).image, r.x * s, r.y * s, r.width * s, r.height * s, 0, x, y, DataTable.anchor(anchor));
    }

    public void draw(Graphics g, int x, int y) {
        draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
