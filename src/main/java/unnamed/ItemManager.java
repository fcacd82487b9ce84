package unnamed;

import java.util.Vector;

/**
 * The home scene's items and menus.
 */
public class ItemManager {
    private static ItemManager instance;
    public static int pendingRoom = -1;
    public static PlayerInfo owner;
    public MenuCommand menuHand = new MenuCommand(Strings.selectLabel, 3);
    public MenuCommand defaultMenu;

    public static ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance;
    }

    /** The home menu becomes available. */
    public void openMenu() {
        defaultMenu = new MenuCommand(Strings.menu, 2);
        Board.actionMenu = defaultMenu;
    }

    public void update() {
        Board.update();
    }

    /** Enters the home screen. */
    public void show() {
        MapEditorScreen.getInstance().enter();
    }

    /** The items of one owner and kind. */
    public Vector filterByOwner(Vector items, int ownerId, int kind) {
        Vector result = new Vector();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = (ItemInfo) items.elementAt(i);
            if (kind == 3 || item.kind == kind || ownerId != main.game.localPlayer.id) {
                result.addElement(item);
            }
        }
        return result;
    }

    /** The command that removes the selected item of the list. */
    public MenuCommand createActionMenu(Vector items, int mode, int extra, boolean own) {
        return Config3.instance().makeItem(items, mode, extra, own);
    }

    public static void setOwner(PlayerInfo player) {
        owner = player;
    }

    /** Stores the item definitions the server sent. */
    public static void setItems(Vector items) {
        for (int i = 0; i < items.size(); i++) {
            DataTable.put((Item2) items.elementAt(i));
        }
    }

    /** Empties the placed objects before the home is filled. */
    public static void resetItems() {
        Board.objects.removeAllElements();
    }

    /** Leaves the game. */
    public static void shutdown() {
        ((GameMidlet) main.game.midlet).notifyDestroyed();
    }
}
