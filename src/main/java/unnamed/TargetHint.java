/*
 * Map marker with a bobbing label. tick steps a phase through 0 to 7, and draw uses it to shift an
 * effect sprite and the text above a centred marker image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TargetHint extends MapEntity {
  private String text;
  private byte bobPhase;

  public TargetHint(String text, int tileX, int tileY) {
    super.kind = 8;
    super.x = tileX;
    super.y = tileY;
    this.text = text;
    // Each hint starts at its own random phase, so hints do not bob in step.
    this.bobPhase = (byte) GameUtils.randomInt(8);
  }

  public final void tick() {
    ++this.bobPhase;
    if (this.bobPhase >= 8) {
      this.bobPhase = 0;
    }

  }

  public final void draw(Graphics g) {
    // Skipped when AvatarMenu value 1 equals 1 or a dialog is open.
    if (AvatarMenu.getInstance().values[1] != 1 && Game.instance.dialog == null) {
      // only drawn while inside the visible camera area
      if (super.x * BaseCanvas.scale >= Camera.getInstance().x && super.x * BaseCanvas.scale <= Camera.getInstance().x + Game.instance.width && super.y * BaseCanvas.scale >= Camera.getInstance().y && super.y * BaseCanvas.scale <= Camera.getInstance().y + Game.instance.height + 10 && Game.instance.currentScreen != GridMenu.instance()) {
        g.drawImage(Board.marker, super.x * BaseCanvas.scale, super.y * BaseCanvas.scale, Graphics.HCENTER | Graphics.VCENTER);
        if (Effects.instance().sprite != null) {
          // Half the phase adds 0 to 3 pixels, so the sprite bobs in four steps.
          Effects.instance().sprite.drawRow(0, super.x * BaseCanvas.scale, (super.y - 10 + this.bobPhase / 2) * BaseCanvas.scale, 0, Graphics.HCENTER | Graphics.BOTTOM, g);
        }

        // The text sits 22 units above the sprite bottom and bobs with it; phase 5 gives (y - 30)
        // * scale.
        Game.instance.font.drawText(g, this.text, super.x * BaseCanvas.scale, (super.y - 32 + this.bobPhase / 2) * BaseCanvas.scale, 2);
      }

    }
  }
}
