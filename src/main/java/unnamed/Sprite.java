/*
 * Cuts an image into equal cells of width by frameHeight and draws one with drawRegion; frameCount
 * is how many rows fit the image height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
  public int width;
  public int frameHeight;
  public int frameCount;
  public Image image;

  public Sprite(Image image, int width, int frameHeight) {
    this.image = image;
    this.width = width;
    this.frameHeight = frameHeight;
    // Integer division: a 100-pixel image with frameHeight 32 gives 3 frames, and the last 4
    // pixels are unused; frameHeight 0 throws ArithmeticException.
    this.frameCount = this.image.getHeight() / this.frameHeight;
  }

  public static Sprite load(String path, int width, int frameHeight) {
    return new Sprite(Images.load(path), width, frameHeight);
  }

  public final void drawRow(int frame, int x, int y, int transform, int anchor, Graphics g) {
    if (frame >= 0 && frame < this.frameCount) {
      g.drawRegion(this.image, 0, frame * this.frameHeight, this.width, this.frameHeight, transform, x, y, anchor);
    }
  }

  /**
   * Unlike the anchored overload, frame is not range-checked and anchor 0 means top-left.
   */
  public final void drawRow(int frame, int x, int y, int transform, Graphics g) {
    g.drawRegion(this.image, 0, frame * this.frameHeight, this.width, this.frameHeight, transform, x, y, 0);
  }

  public final void drawCell(int col, int row, int x, int y, Graphics g) {
    // Only the column is range-checked; row goes straight into the source y.
    if (col >= 0 && col < this.frameCount) {
      g.drawRegion(this.image, col * this.width, row * this.frameHeight, this.width, this.frameHeight, 0, x, y, 0);
    }
  }

  public final void drawCellTransformed(int col, int row, int x, int y, int anchor, Graphics g) {
    if (col >= 0 && col < this.frameCount) {
      g.drawRegion(this.image, col * this.width, row * this.frameHeight, this.width, this.frameHeight, 0, x, y, anchor);
    }
  }
}
