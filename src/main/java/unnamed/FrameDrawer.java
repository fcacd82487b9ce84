package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FrameDrawer {
    public short frameId;
    public boolean singleFrame = false;
    public byte step = 1;
    public short[] frames;
    public short delay;
    public byte[] timings;
    public short repeat;
    public short flags;
    public short lastFrame = -1;
    public short[] history = new short[2];
    public String name;
    public String caption;
    public short tick;

    /**
     * frame indexes frames and must be in range, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public final void drawFrame(Graphics g, int frame, int x, int y, int anchor) {

        // Here a frames entry is handed straight to DataTable.draw; otherwise it indexes
        // DataTable.regions.
        if (this.singleFrame) {
            DataTable.draw(g, this.frames[frame], x, y, anchor);
            return;
        }

        // Region coordinates are stored unscaled and multiplied by the screen scale
        final Region region = DataTable.regions[this.frames[frame]];
        // Transform 0 draws unrotated and unmirrored. At scale 2, a region at x 10, width 16 reads
        // source x 20, width 32.
        g.drawRegion(
                DataTable.images[region.sheetIndex],
                BaseCanvas.scale * region.x,
                BaseCanvas.scale * region.y,
                BaseCanvas.scale * region.width,
                BaseCanvas.scale * region.height,
                0, x, y, anchor);

    }
}
