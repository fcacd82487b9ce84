package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconItem extends MenuCommand {
  private final int icon;

  IconItem(String label, int commandId, int icon) {
    super(label, 17, commandId);
    this.icon = icon;
  }

  public final void paint(Graphics g, int x, int y) {
    // Anchor 3 centres the icon frame; out-of-range icon indexes draw nothing.
    Board.iconSprite.drawRow(this.icon, x + 1, y + 1, 0, 3, g);
  }
}
