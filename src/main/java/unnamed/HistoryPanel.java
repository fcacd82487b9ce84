/*
 * Scrollable popup of rows, each drawing the icon for ids[i] with labels[i] beside it. update
 * turns pointer drags, flings and keys 2 and 8 into a scrollTarget and eases scrollOffset toward
 * it every frame. A fling may overscroll up to half the view past an end, and any overscroll
 * springs back once the fling ends. paint clips to the view and shifts the rows by scrollOffset.
 * The two arrays are read at the same index, so labels must have at least as many entries as ids.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HistoryPanel extends Widget {
   private int maxScroll;
   private int flingSpeed;
   private int scrollTarget;
   private boolean touching = false;
   private int dragBaseOffset = 0;
   private int touchFrame;
   private int touchY;
   private int scrollOffset;
   private int frameCount;
   private int scrollVelocity;
   private short[] ids;
   private String[] labels;
   private int contentWidth;
   private int viewHeight;
   private int rowHeight;
   private int springForce;

   public HistoryPanel(short[] ids, String[] labels) {
      this.ids = ids;
      this.labels = labels;
      super.rightCommand = new MenuCommand(Strings.closeLabel, null);
      this.viewHeight = 150 * BaseCanvas.scale;
      this.contentWidth = 0;

      for(int index = 0; index < labels.length; ++index) {
         // The panel is as wide as the longest label plus 40 scaled pixels, leaving room for the
         // icon column at 15*scale and text starting at 35*scale.
         int width = Game.instance.font.width(labels[index]) + 40 * BaseCanvas.scale;
         if (width > this.contentWidth) {
            this.contentWidth = width;
         }
      }

      this.rowHeight = BaseCanvas.lineHeight + 5 * BaseCanvas.scale;
      // At scale 1 with lineHeight 12 a row is 17 pixels high, so 10 rows give 170 - (150-10) =
      // 30. Five rows give a negative value, which is clamped to 0 so the list does not scroll.
      this.maxScroll = ids.length * this.rowHeight - (this.viewHeight - 10 * BaseCanvas.scale);
      if (this.maxScroll < 0) {
         this.maxScroll = 0;
      }

   }

   public final void update() {
      ++this.frameCount;
      boolean keyScrolled = false;
      // A press counts only inside the centred panel and only when no drag is in progress. It
      // stores the current offset as the drag base and stops any fling.
      if (Game.instance.pointerPressed && Game.instance.hitTest((Game.instance.width - this.contentWidth) / 2, (Game.instance.height - this.viewHeight) / 2, this.contentWidth, this.viewHeight) && !this.touching) {
         this.dragBaseOffset = this.scrollOffset;
         this.touching = true;
         this.flingSpeed = 0;
      }

      if (this.touching) {
         int dragDelta = Game.instance.dragDelta();
         if (Game.instance.pointerDragging) {
            // The pointer y and frame are sampled every third tick, so a fling's speed is measured
            // over the last few frames only.
            if (Game.instance.tickCount % 3 == 0) {
               this.touchY = Game.instance.pointerY;
               this.touchFrame = this.frameCount;
            }

            this.scrollTarget = this.dragBaseOffset + dragDelta;
            this.flingSpeed = 0;
            if (this.scrollTarget < 0 || this.scrollTarget > this.maxScroll) {
               // Past either end the drag moves at half rate, which feels like resistance.
               this.scrollTarget = this.dragBaseOffset + dragDelta / 2;
            }

            this.scrollOffset = this.scrollTarget;
         }

         if (Game.instance.pointerReleased) {
            this.touching = false;
            int elapsedFrames = this.frameCount - this.touchFrame;
            int distance = this.touchY - Game.instance.pointerY;
            // A fling needs more than 40 pixels since the last sample, fewer than 10 frames, and a
            // target strictly inside the range. For example, 60 pixels over 3 frames gives 60/3*10
            // = 200, and a swipe upward gives a positive speed that scrolls down the list.
            if (GameUtils.abs(distance) > 40 && elapsedFrames < 10 && this.scrollTarget > 0 && this.scrollTarget < this.maxScroll) {
               this.flingSpeed = distance / elapsedFrames * 10;
            }

            this.touchFrame = -1;
            if (Math.abs(dragDelta) < 10) {
               this.scrollTarget = this.dragBaseOffset + dragDelta;
            }
         }
      }

      if (Game.instance.keys[2]) {
         this.scrollTarget -= BaseCanvas.lineHeight;
         keyScrolled = true;
      } else if (Game.instance.keys[8]) {
         keyScrolled = true;
         this.scrollTarget += BaseCanvas.lineHeight;
      }

      // Key scrolling is clamped to the range at once, so keys never overscroll.
      if (keyScrolled) {
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if (this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }
      }

      if (this.flingSpeed != 0) {
         // Outside the range a fling loses a quarter of its speed per frame and moves by speed/20,
         // stopping once speed/10 is at most 1.
         if (this.scrollOffset < 0 || this.scrollOffset > this.maxScroll) {
            this.flingSpeed -= this.flingSpeed / 4;
            this.scrollOffset += this.flingSpeed / 20;
            if (GameUtils.abs(this.flingSpeed) / 10 <= 1) {
               this.flingSpeed = 0;
            }
         }

         // Overscroll is capped at half the view height past either end, and the cap ends the
         // fling.
         if (this.scrollOffset < 0) {
            if (this.scrollOffset < -this.viewHeight / 2) {
               this.scrollOffset = -this.viewHeight / 2;
               this.scrollTarget = 0;
               this.flingSpeed = 0;
            }
         } else if (this.scrollOffset > this.maxScroll) {
            if (this.scrollOffset > this.maxScroll + this.viewHeight / 2) {
               this.scrollOffset = this.maxScroll + this.viewHeight / 2;
               this.scrollTarget = this.maxScroll;
               this.flingSpeed = 0;
            }
         } else {
            this.scrollOffset += this.flingSpeed / 10;
         }

         // The target follows the fling so the easing step below does not pull against it; each
         // frame the speed also loses a tenth.
         this.scrollTarget = this.scrollOffset;
         this.flingSpeed -= this.flingSpeed / 10;
         if (this.flingSpeed / 10 == 0) {
            this.flingSpeed = 0;
         }
      } else if (this.scrollOffset < 0) {
         this.scrollTarget = 0;
      } else if (this.scrollOffset > this.maxScroll) {
         this.scrollTarget = this.maxScroll;
      }

      // ease the offset toward the target, keeping the fractional remainder
      if (this.scrollOffset != this.scrollTarget) {
         // For example, a target 20 pixels ahead gives force 80; the velocity grows by 80 and the
         // offset moves 80>>4 = 5, leaving 80&15 = 0 to carry into the next frame.
         this.springForce = this.scrollTarget - this.scrollOffset << 2;
         this.scrollVelocity += this.springForce;
         this.scrollOffset += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

      super.update();
   }

   public final void paint(Graphics graphics) {
      // The frame reaches one list-item height plus 3 scaled pixels above the view for the title,
      // and takes its layout values from ScrollList.
      Game.instance.frameRenderer.draw(graphics, (Game.instance.width - this.contentWidth) / 2, (Game.instance.screenHeight - this.viewHeight) / 2 - (ScrollList.itemHeight + 3 * BaseCanvas.scale), this.viewHeight + (ScrollList.itemHeight + 3 * BaseCanvas.scale), this.contentWidth, 0, 0, ScrollList.instance().itemSpacing, ScrollList.instance().itemWidth, ScrollList.itemHeight, 1, 1, ScrollList.instance().timers, ScrollList.instance().values, "Lịch sử");
      Game.instance.paintOverlay(graphics);
      graphics.translate((Game.instance.width - this.contentWidth) / 2, (Game.instance.screenHeight - this.viewHeight) / 2);
      // Rows show only inside the view, 5 scaled pixels in from its top and bottom.
      graphics.setClip(0, 5 * BaseCanvas.scale, this.contentWidth, this.viewHeight - 10 * BaseCanvas.scale);
      // Shifting by -scrollOffset moves every row at once; row i is centred at 15*scale +
      // i*rowHeight.
      graphics.translate(0, -this.scrollOffset);

      for(int index = 0; index < this.ids.length; ++index) {
         DataTable.draw(graphics, this.ids[index], 15 * BaseCanvas.scale, 15 * BaseCanvas.scale + index * this.rowHeight, Graphics.HCENTER | Graphics.VCENTER);
         Game.instance.font.drawText(graphics, this.labels[index], 35 * BaseCanvas.scale, 15 * BaseCanvas.scale + index * this.rowHeight - BaseCanvas.lineHeight / 2, 0);
      }

      super.paint(graphics);
   }
}
