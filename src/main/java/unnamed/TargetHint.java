package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TargetHint extends Entity {
  private String text;
  private byte bobPhase;

  public TargetHint(String text, int tileX, int tileY) {
    super.size = 8;
    super.tileX = tileX;
    super.tileY = tileY;
    this.text = text;
    // A random start phase keeps hints from bobbing in step.
    this.bobPhase = (byte) GameUtils.randomInt(8);
  }

  /**
   * The phase cycles 0 to 7.
   */
  public final void tick() {
    ++this.bobPhase;
    if (this.bobPhase >= 8) {
      this.bobPhase = 0;
    }

  }

  public final void paint(Graphics g) {
    // Hidden while AvatarMenu value 1 equals 1 or a dialog is open.
    if (AvatarMenu.instance().values[1] != 1 && Game.game.dialog == null) {
      // only drawn while inside the visible camera area
      if (super.tileX * MapState.tileSize >= Camera.instance().x && super.tileX * MapState.tileSize <= Camera.instance().x + Game.game.viewWidth && super.tileY * MapState.tileSize >= Camera.instance().y && super.tileY * MapState.tileSize <= Camera.instance().y + Game.game.viewHeight + 10 && Game.game.screen != MenuScreen2.instance()) {
        g.drawImage(ImageBank.marker, super.tileX * MapState.tileSize, super.tileY * MapState.tileSize, 3);
        if (Effects.instance().sprite != null) {
          // Half the phase adds 0 to 3 tiles, so the sprite bobs in four steps.
          Effects.instance().sprite.drawRow(0, super.tileX * MapState.tileSize, (super.tileY - 10 + this.bobPhase / 2) * MapState.tileSize, 0, 33, g);
        }

        // The label sits lower than the sprite and bobs with the same phase.
        Game.game.textRenderer.drawText(g, this.text, super.tileX * MapState.tileSize, (super.tileY - 32 + this.bobPhase / 2) * MapState.tileSize, 2);
      }

    }
  }
}
