package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list of players in the map mode being viewed. Up and down pick a player.
 */
public final class Lobby extends BaseScreen {
    private static Lobby instance;
    public static Vector players;
    public static Vector shown = new Vector();
    public static int viewMode;
    public static boolean needsRefresh;
    public BaseScreen previousScreen;
    public MenuCommand selectMenu;
    public int selected;

    public static Lobby getInstance() {
        if (instance == null) {
            instance = new Lobby();
        }
        return instance;
    }

    public static Label findPlayer(int id) {
        // Before any player list has arrived, no player is found.
        if (players == null) {
            return null;
        }
        for (int i = 0; i < players.size(); i++) {
            Label player = (Label) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    public void enter() {
        // Re-entering from the lobby itself keeps the earlier screen, so back never returns to the
        // lobby.
        if (Game.instance.currentScreen != this) {
            previousScreen = Game.instance.currentScreen;
        }
        // Command 0 is back, which onCommand sends to the previous screen.
        rightCommand = new MenuCommand(Strings.backLabel, 0);
        super.enter();
    }

    public void onCommand(int index, int param) {
        if (index == 0) {
            previousScreen.enter();
        } else if (index == 3 && selected < shown.size()) {
            Shop.getInstance().visitPlayer(((Label) shown.elementAt(selected)).id);
        }
    }

    public void refreshList() {
        // A selection past the end of a shorter list goes back to the first entry; an empty list
        // leaves it at 0.
        if (selected >= shown.size()) {
            selected = 0;
        }
    }

    public void update() {
        // Keys 2 and 8 move the selection one row up or down, staying between 0 and the last
        // entry. On an empty list it stays at 0.
        if (Game.instance.isKeyDown(2) && selected > 0) {
            selected--;
        } else if (Game.instance.isKeyDown(8) && selected < shown.size() - 1) {
            selected++;
        }
    }

    public void paintOverlay(Graphics g) {
        Game game = Game.instance;
        g.setColor(0x0A1A33);
        g.fillRect(0, 0, game.width, game.screenHeight);
        for (int i = 0; i < shown.size(); i++) {
            // Rows start 5 pixels down and are one line height apart.
            int y = 5 + i * BaseCanvas.lineHeight;
            if (i == selected) {
                g.setColor(0x5070A0);
                g.fillRect(0, y, game.width, BaseCanvas.lineHeight);
            }
            game.font.drawText(g, ((Label) shown.elementAt(i)).name, 5, y, 0);
        }
    }
}
