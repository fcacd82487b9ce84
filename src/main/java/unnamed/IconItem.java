package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconItem extends MenuCommand {
  private final int icon;

  IconItem(String label, int param, int icon) {
    super(label, 17, param);
    this.icon = icon;
  }

  public final void paint(Graphics g, int x, int y) {
    // The icon frame is centred; out-of-range icon indexes draw nothing.
    Board.iconSprite.drawRow(this.icon, x + 1, y + 1, 0, Graphics.HCENTER | Graphics.VCENTER, g);
  }
}
