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
        // Each call builds a new menu and makes it the board's action menu, so it stays until
        // something else replaces it.
        defaultMenu = new MenuCommand(Strings.menu, 2);
        Board.actionMenu = defaultMenu;
    }

    /** The home's board runs, and the view follows the avatar (the cursor while editing), as in the world. */
    public void update() {
        World.instance().update();
    }

    /** Enters the home screen. */
    public void show() {
        MapEditorScreen.getInstance().enter();
    }

    /** The tab entries of one owner's items, as the world's inventory lists them. */
    public Vector filterByOwner(Vector items, int ownerId, int mode) {
        return World.instance().ownedItems(items, ownerId, mode);
    }

    /** The command that removes the selected item of the list. */
    public MenuCommand createRemoveCommand(Vector items, int mode, int extra, boolean own) {
        return World.instance().removeCommand(items, mode, extra, own);
    }

    public static void setOwner(PlayerInfo player) {
        owner = player;
    }

    /** Stores the item definitions the server sent. */
    public static void setItems(Vector items) {
        for (int i = 0; i < items.size(); i++) {
            // Every element must be an ItemDefinition; anything else throws ClassCastException.
            DataTable.put((ItemDefinition) items.elementAt(i));
        }
    }

    /** Empties the placed objects before the home is filled. */
    public static void resetItems() {
        // This runs before the home is filled, so objects of an earlier home do not remain next to
        // the new ones.
        Board.objects.removeAllElements();
    }

    /** Leaves the game. */
    public static void shutdown() {
        ((GameMidlet) main.game.midlet).destroyApp(true);
        // notifyDestroyed does not call destroyApp, so the cleanup is run explicitly first.
        main.game.midlet.notifyDestroyed();
    }
}
