package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MapObject extends MapEntity {
    public short regionId;
    public short tileId;
    public byte transform;
    public boolean isItem = false;


    public MapObject() {
    }

    /**
     * Layer is narrowed to a byte and region id to a short, so larger values wrap.
     */
    public MapObject(int layer, int x, int y, int regionId, short tileId) {
        this.layer = (byte) layer;
        super.x = x;
        this.y = y;
        this.regionId = (short) regionId;
        this.tileId = tileId;
    }

    public final void update() {
    }


    public final void draw(Graphics g) {
        short spriteId;
        // Items take stats from Board and map tiles from DataTable. The same tile id can
        // therefore mean different things.
        StatsRecord stats = this.isItem ? Board.getStats(tileId) : DataTable.byId(tileId);
        // Items and map kinds 68, 69, 70 and 110 are drawn from whole sprites, everything else from sheet regions
        if (isItem || (Board.kind == 68 ||
                Board.kind == 69 ||
                Board.kind == 70 ||
                Board.kind == 110)) {
            spriteId = stats.spriteId;
            // Tile offsets are scaled to pixels. For example, x 10 with offsetX 2 at scale 3 gives
            // 36.
            int baseX = (super.x + stats.offsetX) * BaseCanvas.scale;
            int baseY = (this.y + stats.offsetY) * BaseCanvas.scale;
            SpriteData sprite = DataTable.getSpriteData(spriteId);
            // Skip drawing when the sprite lies wholly left, right, above or below the camera
            // view.
            if (baseX + sprite.width < Camera.getInstance().x) {
                return;
            }
            if (baseX > Camera.getInstance().x + Game.instance.width) {
                return;
            }
            if (baseY + sprite.height < Camera.getInstance().y) {
                return;
            }
            if (baseY > Camera.getInstance().y + Game.instance.height) {
                return;
            }
            // A frame of -1 means there is no image to draw, even when the sprite is on screen.
            if (sprite.imageIndex != -1) {
                g.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height, this.transform, baseX, baseY, 0);
            }
        } else {
            Region r = DataTable.regions[stats.spriteId];
            // Region bounds are padded by the region width and height before the camera test.
            if ((super.x + stats.offsetX + r.width) * BaseCanvas.scale < Camera.getInstance().x) {
                return;
            }
            if ((super.x + stats.offsetX - r.width) * BaseCanvas.scale > Camera.getInstance().x + Game.instance.width) {
                return;
            }
            if ((this.y + stats.offsetY + r.height) * BaseCanvas.scale < Camera.getInstance().y) {
                return;
            }
            if ((this.y + stats.offsetY - r.height) * BaseCanvas.scale > Camera.getInstance().y + Game.instance.height) {
                return;
            }
            int baseX = (super.x + stats.offsetX) * BaseCanvas.scale;
            int baseY = (this.y + stats.offsetY) * BaseCanvas.scale;
            // Sheet coordinates are in unscaled units, so the source rectangle is multiplied by
            // BaseCanvas.scale.
            g.drawRegion(DataTable.getSheet(r.sheetIndex).image, r.x * BaseCanvas.scale, r.y * BaseCanvas.scale,
                    r.width * BaseCanvas.scale, r.height * BaseCanvas.scale, this.transform, baseX, baseY, 0);
        }
    }
}
