package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The farm screen: the plots, the animals and the supplies of the farm being viewed.
 */
public final class GameScreen extends BaseScreen {
    private static GameScreen instance;
    public static Vector configs = new Vector();
    public static Vector dialogs = new Vector();
    public static Vector livestock = new Vector();
    public static int screenId;
    public static int resetValue;
    public static Sprite sprites = new Sprite(Images.blank(16, 16), 16, 16);
    public Creature creature;
    private byte mode;
    private int value;

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    /** Mode 1 resets, 3 takes a picked item, 4 works on an animal slot. */
    public static void setMode(GameScreen screen, byte mode, int value) {
        screen.mode = mode;
        screen.value = value;
    }

    /** The plot's action menu. */
    public static void showDialog(GameScreen screen, Dialog dialog) {
        Vector items = new Vector();
        int slot = dialogs.indexOf(dialog);
        items.addElement(new MenuCommand(Strings.useLabel, new SlotUpdater(screen, DataTable.getItem(dialog.target), slot)));
        items.addElement(new MenuCommand(Strings.CANCEL, new ResetTask(screen)));
        DialogManager.getInstance().showMenu(items, 0);
    }

    /** The farm shop. */
    public void openShop() {
        Shop.getInstance().open(screenId);
    }

    /** A supply stack used, or no longer used, on the selected animal. */
    public void toggle(Config2 config, int on) {
        Manager.instance().apply(screenId, creature != null ? creature.id : -1, on == 1 ? config.itemId : -config.itemId);
    }

    public void update() {
    }

    public void paintOverlay(Graphics g) {
        Game game = Game.instance;
        g.setColor(0x204010);
        g.fillRect(0, 0, game.width, game.screenHeight);
        Board.paint(g);
    }
}
