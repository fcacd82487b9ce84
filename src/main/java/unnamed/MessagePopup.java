/*
 * A popup anchored above the bottom slot that shows wrapped text, an optional image and an input
 * panel. prepare sizes the frame to the text, wraps the lines, replaces the panel, sets Cancel and
 * registers the popup as current. The calling method then sets the OK command. update polls the
 * panel and puts its result on the center command once the panel is finished. Command 120 closes
 * the popup, and any other command goes to the current screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessagePopup extends Widget {
   private Panel panel = new Panel();
   private Action action;
   private int width;
   private int frameHeight;
   private Image image;
   private String[] lines;

   public final void setImage(Image img) {
      this.image = img;
      // Call this after prepare, which clears the image and resets frameHeight. Calling it first
      // would lose the image and its extra height.
      this.frameHeight += img.getHeight();
      this.layout();
   }

   public final void onCommand(int index, int param) {
      switch(index) {
      // 120 is the id that prepare gives the Cancel command, so Cancel only drops the popup.
      case 120:
         Game.instance.currentPopup = null;
         break;
      default:
         Game.instance.currentScreen.onCommand(index, param);
      }

   }

   public final String getText() {
      return this.panel.text;
   }

   public final void layout() {
      this.panel.x = Game.instance.centerX - this.panel.width / 2;
      // The panel bottom sits 8 px above slots[0].top - 5. For example, with a top of 300 and a
      // panel height of 40, y = 295 - 40 - 8 = 247.
      this.panel.y = Game.instance.screenHeight - (Game.instance.screenHeight - Game.instance.slots[0].top + 5) - this.panel.height - 8;
   }

   public final void showWithAction(String text, Action action, int defaultSelection) {
      this.prepare(text, defaultSelection);
      this.action = action;
      this.rightCommand = new MenuCommand(Strings.OK, this.action);
      Game.instance.currentPopup = this;
   }

   public MessagePopup() {
      this.panel.scrollable = false;
   }

   public final void paint(Graphics g) {
      Game.instance.paintOverlay(g);
      // The frame's bottom edge is at slots[0].top - 5, the same line the panel is measured from.
      Game.instance.frame.drawBorder(g, Game.instance.centerX - this.width / 2, Game.instance.screenHeight - this.frameHeight - (Game.instance.screenHeight - Game.instance.slots[0].top + 5), this.width, this.frameHeight, 0);
      // text block is centred vertically in the space above the panel
      int pos = Game.instance.screenHeight - this.frameHeight - (Game.instance.screenHeight - Game.instance.slots[0].top + 5) + (this.frameHeight - this.panel.height - 8) / 2 - (this.lines.length >> 1) * BaseCanvas.lineHeight - BaseCanvas.lineHeight / 2;
      if(this.image != null) {
         // The image is centred on the point, above the panel; the text then moves up by half the
         // image height.
         g.drawImage(this.image, Game.instance.centerX, this.panel.y - this.image.getHeight() / 2 - 5 * BaseCanvas.scale, Graphics.HCENTER | Graphics.VCENTER);
         pos -= this.image.getHeight() / 2;
      }

      for(int i = 0; i < this.lines.length; ++i) {
         Game.instance.font.drawText(g, this.lines[i], Game.instance.centerX, pos, 2);
         pos += BaseCanvas.lineHeight;
      }

      this.panel.paint(g);
      // In game, the commands are drawn through the frame instead of the Widget's own painting.
      if(WorldScreen.inGame) {
         Game.instance.paintOverlay(g);
         Game.instance.frame.paintBack(g);
         Game.instance.frame.drawCommands(g, this.leftCommand, this.rightCommand, this.centerCommand);
      } else {
         super.paint(g);
      }

   }

   public final void onKey(int keyCode) {
      this.panel.onKey(keyCode);
   }

   public final void update() {
      this.panel.update();
      if(this.panel.finished) {
         // Once the panel is finished, every update sets the center command again from its result.
         this.centerCommand = this.panel.getResult();
      }

      // The frame takes the commands only in game and when mode is not 0. Otherwise the Widget
      // handles them.
      if(WorldScreen.inGame && Game.instance.mode != 0) {
         Game.instance.frame.bind(this.leftCommand, this.rightCommand, this.centerCommand);
      } else {
         super.update();
      }

   }

   /** A text prompt: the typed text stays in the panel for getText, and OK sends the value. */
   public final void open(String text, int value, int defaultSelection) {
      this.prepare(text, defaultSelection);
      this.rightCommand = new MenuCommand(Strings.OK, value);
   }

   /**
    * Unlike open, this finishes the panel straight away, so the next update already sets the
    * center command.
    */
   public final void show(String text, int value, int defaultSelection) {
      this.prepare(text, defaultSelection);
      this.rightCommand = new MenuCommand(Strings.OK, value);
      Game.instance.currentPopup = this;
      this.panel.finish(true);
   }

   private void prepare(String text, int defaultSelection) {
      this.image = null;
      this.width = Game.instance.width - 40;
      this.frameHeight = 70 * BaseCanvas.scale;
      // The width is the text width plus 20, at most the screen width minus 40 and at least half
      // the screen. For example, on a 240 screen, text 300 wide gives 200, and text 60 wide gives
      // 80, raised to 120.
      if(Game.instance.font.width(text) + 20 < this.width) {
         this.width = Game.instance.font.width(text) + 20;
      }

      if(this.width < Game.instance.width / 2) {
         this.width = Game.instance.width / 2;
      }

      // Lines wrap 20 px narrower than the frame, leaving a margin on each side.
      this.lines = Game.instance.font.wrap(text, this.width - 20);
      // A new panel each time keeps text and selection from an earlier popup from carrying over.
      this.panel = new Panel();
      this.panel.scrollable = false;
      this.panel.width = this.width - 10;
      this.layout();
      this.panel.setText("");
      this.panel.selection = defaultSelection;
      this.leftCommand = new MenuCommand(Strings.CANCEL, 120);
      Game.instance.currentPopup = this;
   }
}
