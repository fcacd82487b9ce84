/*
 * Draws a creature on the map with a level label, an optional countdown and, when shakeLevel is
 * positive, a scatter of overlay copies over its body. tick does the timed work and must be called
 * repeatedly. Once a second it counts the countdown down and sends message 83 through Manager when
 * the countdown reaches zero. It also works out, once, the shake amplitudes and random offsets
 * that draw then reads. draw skips the creature only when flag is negative and its horizontal
 * extent lies wholly outside the camera view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CreatureSprite extends MapEntity {
   public short level;
   public short imageId;
   public short overlayImageId;
   public short shakeLevel;
   public byte[] shakeOffsetsX;
   public byte[] shakeOffsetsY;
   private int shakeAmplitudeX = 0;
   private int shakeAmplitudeY = 0;
   public long lastTime;
   public int remainingSeconds;

   public final void draw(Graphics g) {
      // Culling is horizontal only and uses half the shake amplitude on each side of the scaled x.
      // Before tick has set the amplitude it is 0, so only the point itself is tested.
      if(this.flag < 0 && (this.x * BaseCanvas.scale + this.shakeAmplitudeX / 2 < Camera.getInstance().x || this.x * BaseCanvas.scale - this.shakeAmplitudeX / 2 > Camera.getInstance().x + Game.instance.width)) {
         return;
      }

      // The sprite is drawn bottom-centred on its tile point.
      DataTable.draw(g, this.imageId, this.x * BaseCanvas.scale, this.y * BaseCanvas.scale, Graphics.HCENTER | Graphics.BOTTOM);
      // The null check covers the time before tick allocates the offsets. tick fills shakeOffsetsX
      // and shakeOffsetsY together with the same length, so indexing Y by X's length is in range.
      if(this.shakeLevel > 0 && this.shakeOffsetsX != null) {
         for(int i = 0; i < this.shakeOffsetsX.length; ++i) {
            // Each copy is centred half the sprite height plus 5 above the base point, then moved
            // by its own offset pair.
            DataTable.draw(g, this.overlayImageId, this.x * BaseCanvas.scale + this.shakeOffsetsX[i], this.y * BaseCanvas.scale - (DataTable.getSpriteData(this.imageId).height / 2 + 5) + this.shakeOffsetsY[i], Graphics.HCENTER | Graphics.VCENTER);
         }
      }

      // The label sits the sprite height plus spacing above the base. It moves up by extraHeight
      // more when a countdown is shown, leaving room for the timer under it.
      int offset = DataTable.getSpriteData(this.imageId).height + BaseCanvas.spacing;
      if(this.remainingSeconds > 0) {
         offset += BaseCanvas.extraHeight;
      }

      DataTable.draw(g, this.overlayImageId, (this.x - 8) * BaseCanvas.scale, this.y * BaseCanvas.scale - offset, Graphics.HCENTER | Graphics.VCENTER);
      Game.instance.fontSmall.drawText(g, "Lv" + this.level, this.x * BaseCanvas.scale, this.y * BaseCanvas.scale - offset - BaseCanvas.spacing / 2, 0);
      if(this.remainingSeconds > 0) {
         // The countdown is split into parts without zero padding. For example, 3725 s gives hours
         // 1, minutes (3725 - 3600) / 60 = 2 and seconds 5, drawn as "1:2:5".
         int hours = this.remainingSeconds / 3600;
         int minutes = (this.remainingSeconds - hours * 3600) / 60;
         int seconds = this.remainingSeconds - hours * 3600 - minutes * 60;
         Game.instance.hudFont.drawText(g, hours + ":" + minutes + ":" + seconds, (this.x + 3) * BaseCanvas.scale, this.y * BaseCanvas.scale - offset + Game.instance.fontSmall.getHeight() / 2 + 2 * BaseCanvas.scale, 2);
      }

   }

   public final void tick() {
      // runs once per second: counts the timer down and sets up the shake offsets
      if(System.currentTimeMillis() - this.lastTime >= 1000L) {
         if(this.remainingSeconds > 0) {
            --this.remainingSeconds;
            // The message goes out only on the step from 1 to 0, since the count is decremented
            // only while it is positive.
            if(this.remainingSeconds == 0) {
               MessageHandler handler = Manager.instance();
               handler.begin((byte)83);
               handler.send();
            }
         }

         this.lastTime = System.currentTimeMillis();
         SpriteData info = DataTable.getSpriteData(this.imageId);
         // A zero shakeAmplitudeX marks "not yet set up", so this block runs once. A sprite 1 or 2
         // wide gives an amplitude of 0 and is tried again every second.
         if(info.width > 0 && this.shakeAmplitudeX == 0) {
            // Two thirds of the width, with the division first. For example, width 45 gives 15 <<
            // 1 = 30, and height 40 gives an amplitude of 20.
            this.shakeAmplitudeX = info.width / 3 << 1;
            this.shakeAmplitudeY = info.height / 2;
            if(this.shakeLevel > 0) {
               int count = GameUtils.randomInt(3) + 3;
               this.shakeOffsetsX = new byte[count];
               this.shakeOffsetsY = new byte[count];

               for(int i = 0; i < count; ++i) {
                  // Each offset is centred on zero: a random value minus half its range. With
                  // amplitude 30 this is randomInt(20) - 10.
                  this.shakeOffsetsX[i] = (byte)(GameUtils.randomInt(this.shakeAmplitudeX - 10) - (this.shakeAmplitudeX - 10) / 2);
                  this.shakeOffsetsY[i] = (byte)(GameUtils.randomInt(this.shakeAmplitudeY - 10) - (this.shakeAmplitudeY - 10) / 2);
               }
            }
         }
      }

   }
}
