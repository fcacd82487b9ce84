/*
 * Singleton loading screen. enter resets the game's pending list, stage and resources and loads
 * the logo, and update counts frames and switches to the world screen after frame 21. paint shows
 * the backdrop and adds the logo from frame 2 on.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen {
  public static SplashScreen instance;
  public int frame = 0;
  public static Image logo;
  public static boolean ready;

  public static SplashScreen instance() {
    // Created lazily on the first call and then reused.
    return instance == null ? (instance = new SplashScreen()) : instance;
  }

  public final void enter() {
    Game.instance.pending.removeAllElements();
    Game.instance.stage = 0;
    Game.instance.resources.reset();
    WorldScreen.ready = true;

    try {
      logo = Image.createImage(Strings.basePath() + "/on/logo.on");
    } catch (IOException e) {
      // On failure only the trace is printed, and logo keeps whatever it held.
      e.printStackTrace();
    }

    super.enter();
  }

  public final void update() {
    // The game screen takes over on the 22nd update, once the map start has been copied; then the
    // connection to the game server opens.
    if (this.frame > 21) {
      Board.startX = main.game.localPlayer.startX;
      Board.startY = main.game.localPlayer.startY;
      WorldScreen.instance().enter();
      ((GameMidlet) main.game.midlet).connect();
    } else if (this.frame == 0) {
      // Only the first update ticks the backdrop.
      Game.instance.backdrop.tick();
    }

    ++this.frame;
  }

  public final void paint(Graphics g) {
    Game.instance.backdrop.paint(g);
    if (this.frame > 1) {
      g.drawImage(logo, Game.instance.centerX, Game.instance.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

  }
}
