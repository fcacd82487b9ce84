/*
 * Item definition that draws one frame of a multi-part unit. Each index picks a sprite id and a
 * pixel offset scaled by BaseCanvas.scale, and nothing is drawn while spriteId is -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DrawableUnit extends ItemDefinition {
  public byte level;
  public byte flag;
  /**
   * draw reads the same index from this array and both offset arrays, so all three must be equally
   * long.
   */
  public short[] spriteIds;
  public byte[] offsetX;
  public byte[] offsetY;

  public final void draw(Graphics g, int index, int x, int y, int transform) {
    if (super.spriteId != -1) {
      // ids from 2000 on use standalone sprite images instead of atlas regions
      if (super.spriteId >= 2000) {
        SpriteData data = DataTable.getSpriteData(this.spriteIds[index]);
        // Images with imageIndex -1 are skipped. Otherwise, for example, offsetX 5, scale 2 and
        // width 20 under FLIP_X give x + 10 - 40 = x - 30, mirroring the unflipped span
        // x+10..x+30.
        if (data.imageIndex != -1) {
          // when mirrored, the x offset is reflected around the anchor
          g.drawRegion(data.image, 0, 0, data.width, data.height, transform, x + this.offsetX[index] * BaseCanvas.scale - (transform == MapEntity.FLIP_X ? (this.offsetX[index] * BaseCanvas.scale << 1) + data.width : 0), y + this.offsetY[index] * BaseCanvas.scale, 0);
        }
      } else {
        Region region = DataTable.regions[this.spriteIds[index]];
        DataTable.drawRegion(g, region.x, region.y, region.width, region.height, region.sheetIndex, x + this.offsetX[index] * BaseCanvas.scale - (transform == MapEntity.FLIP_X ? (this.offsetX[index] * BaseCanvas.scale << 1) + region.height * BaseCanvas.scale : 0), y + this.offsetY[index] * BaseCanvas.scale, transform);
      }
    }
  }
}
