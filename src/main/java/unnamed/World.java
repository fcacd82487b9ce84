package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import BelmeTec.MenuAction;

/**
 * The world: the unit selected in it, the context actions offered for it, the fishing sessions,
 * and the activity waiting for the server. The world screens hand it their update, keys and
 * painting.
 */
public final class World extends BaseScreen {
    private static World instance;
    public static Vector sessions = new Vector();
    public static Label selectedUnit;
    public static int selectedIndex = -1;
    public static ItemInfo item;
    public static Vector actions = new Vector();
    public static Vector extraActions = new Vector();
    public static boolean refreshNeeded;
    public static int[] options = { 0, 1, 2, 3 };
    public static int pendingTrade = -1;
    public static int pendingUse = -1;
    public static int pendingTarget = -1;
    public static int target;
    public static int sortKey = 4;
    public boolean waiting;
    public MenuCommand cancelItem = new MenuCommand(Strings.backLabel, new NoOpAction());
    private static Label pictured;
    private static Image picture;

    public static World instance() {
        if (instance == null) {
            instance = new World();
        }
        return instance;
    }

    /** Applies an option value. */
    public static void select(int option) {
        Actions.instance().select(option);
    }

    /** Sorts the context actions by a key (4 to 12). */
    public static void sortBy(int key) {
        sortKey = key;
        Actions.instance().sendCommand((byte) key);
    }

    public static void buyItem(ItemDefinition item) {
        Shop.getInstance().buy(item.id, 1);
    }

    /** The picture of the selected unit for the item panel, drawn once a unit; none without one. */
    public static Image selectedPicture() {
        // The picture is cached per unit and compared by identity. It is redrawn only when the
        // selection changes.
        if (selectedUnit != pictured) {
            pictured = selectedUnit;
            picture = null;
            if (selectedUnit != null) {
                // Example: scale 2 gives size 32, so the image is 128 wide and 32 plus lineHeight
                // tall. The unit stands centred at x 64 on the bottom row.
                int size = 16 * BaseCanvas.scale;
                picture = Image.createImage(4 * size, size + BaseCanvas.lineHeight);
                selectedUnit.drawUnit(picture.getGraphics(), 2 * size, size + BaseCanvas.lineHeight, false);
            }
        }
        return picture;
    }

    public static void release() {
        // The next instance() call builds a fresh World.
        instance = null;
        selectedUnit = null;
    }

    /** Resumes the activity that waited for the map. */
    public static void resume() {
        // The pending index goes out once and then returns to -1.
        ChatService.getInstance().send(selectedIndex, -1);
        selectedIndex = -1;
    }

    public void reset() {
        if (selectedUnit != null) {
            // The old unit is unhighlighted before the reference is dropped, so no unit stays
            // marked.
            selectedUnit.highlighted = false;
        }
        selectedUnit = null;
        Board.selected = null;
        waiting = false;
    }

    public void update() {
        Board.update();
        PlayerInfo player = main.game.localPlayer;
        // The camera works in screen pixels, which are map coordinates times scale.
        Camera.getInstance().moveTo(player.x * BaseCanvas.scale, player.y * BaseCanvas.scale);
    }

    /** The 0 key selects the next unit on the map. */
    public void onKey(int keyCode) {
        if (keyCode != Game.KEY_NUM0 || Board.entities.size() == 0) {
            return;
        }
        // With nothing selected, indexOf gives -1, so the cycle starts at entity 0. After the last
        // entity it wraps to 0.
        int next = (Board.entities.indexOf(Board.selected) + 1) % Board.entities.size();
        selectUnit((MapEntity) Board.entities.elementAt(next));
    }

    /** Selects a unit; a pet's owner is the avatar its actions go to. */
    public void selectUnit(MapEntity unit) {
        if (selectedUnit != null) {
            selectedUnit.highlighted = false;
        }
        Board.selected = unit;
        // A pet puts its owner in selectedUnit. An entity that is neither a pet nor a Label leaves
        // selectedUnit null while Board.selected still holds it.
        selectedUnit = unit instanceof WalkingNpc ? ((WalkingNpc) unit).target : unit instanceof Label ? (Label) unit : null;
        if (selectedUnit != null) {
            selectedUnit.highlighted = true;
        }
    }

    /** The actions on the selected unit, in a list menu; with none, the main context actions. */
    public void showActions() {
        MapEntity unit = Board.selected;
        Vector items = new Vector();
        if (unit instanceof WalkingNpc) {
            // The pet's item comes from the owner that selectUnit stored for this pet.
            DrawableUnit pet = (DrawableUnit) DataTable.getItem(selectedUnit.petItemId);
            items.addElement(new MenuCommand(Strings.optionLabels[0], new Option1Action(pet)));
            items.addElement(new MenuCommand(Strings.optionLabels[1], new Option2Action(pet)));
            items.addElement(new MenuCommand(Strings.callLabel, new SendCommandTask((Creature) unit)));
        } else if (unit instanceof TargetHint) {
            items.addElement(new MenuCommand(Strings.moveLabel, new TargetedActionListener(unit.id, unit.x, unit.y)));
        } else if (unit instanceof CreatureSprite) {
            items.addElement(new MenuCommand(Strings.selectLabel, new IndexAction(unit.id)));
            items.addElement(new MenuCommand(Strings.upLabel, new CursorUpAction()));
        } else if (selectedUnit != null && selectedUnit != main.game.localPlayer) {
            items.addElement(new MenuCommand(Strings.joinLabel, new ReloadAction(selectedUnit)));
            items.addElement(new MenuCommand(Strings.leaveLabel, new ExitToMenuAction(selectedUnit)));
            items.addElement(new MenuCommand(Strings.shareLabel, new MenuAction(25)));
        } else if (unit == null) {
            // With no unit selected, the main context actions apply with no target.
            for (int i = 0; i < actions.size(); i++) {
                ScrollText entry = (ScrollText) actions.elementAt(i);
                // Only kind 0 (main) entries are offered here; kind 1 entries are left out.
                if (entry.kind == 0) {
                    items.addElement(new MenuCommand(entry.text, new CancelCommand((short) entry.actionId)));
                }
            }
        }
        // With nothing to offer, no menu opens.
        if (items.size() > 0) {
            DialogManager.getInstance().showMenu(items, 0);
        }
    }

    public void paint(Graphics g) {
        // Where no map covers the screen, nothing of the last frame stays drawn.
        g.setColor(0);
        g.fillRect(0, 0, Game.instance.width, Game.instance.screenHeight);
        Board.paint(g);
    }

    /** Opens the selected unit. */
    public void open() {
        if (selectedUnit != null) {
            Actions.instance().openNpc(selectedUnit.id);
        }
    }

    /** Closes the world's question. */
    public void close() {
        Game.instance.hideMenu();
    }

    /** Walks to a unit. */
    public void startMove(Label unit) {
        if (unit != null) {
            main.game.localPlayer.moveTo(unit.x, unit.y);
        }
    }

    public void showBubble() {
        if (selectedUnit != null) {
            ChatService.getInstance().open(selectedUnit.id);
        }
    }

    public void toggleDetails() {
        if (selectedUnit != null) {
            ChatService.getInstance().sendState(selectedUnit.id, true);
        }
    }

    public void showList() {
        if (selectedUnit != null) {
            ChatService.getInstance().sendState(selectedUnit.id, false);
        }
    }

    public void triggerPopup() {
        if (selectedUnit != null) {
            Actions.instance().use(selectedUnit.id);
        }
    }

    public MenuCommand playerItem(PlayerInfo player) {
        return new InfoItem(player, player.slot, player.effect, player.infoId, player.title);
    }

    /** The worn items of a unit. */
    public Vector playerItems(Label unit) {
        return entries(unit.equipment, 0);
    }

    /** The items of an owner. */
    public Vector ownedItems(Vector items, int ownerId, int mode) {
        return entries(items, mode);
    }

    /**
     * The rows DeferredAction counts (known items, classes 30 and 40 left out); fire on one asks
     * for the list's action on it while the player stays in this mode.
     */
    private Vector entries(Vector items, int mode) {
        Vector entries = new Vector();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo info = (ItemInfo) items.elementAt(i);
            ItemDefinition data = DataTable.find(info.id);
            // Unknown ids and classes 30 and 40 are skipped, so slots count only the rows that are
            // kept.
            if (data != null && data.type != 30 && data.type != 40) {
                // The slot is the row's position in the kept list, not its index in items.
                int slot = entries.size();
                entries.addElement(new UnitInfoItem(info.label, new PlaceUnitCommand(info, main.game.localPlayer.mode, mode, slot), info, slot, mode));
            }
        }
        return entries;
    }

    /** The command that removes the selected one of the items. */
    public MenuCommand removeCommand(Vector items, int mode, int extra, boolean own) {
        return new MenuCommand(Strings.remove, new DeferredAction(this, items, mode, extra));
    }

    public void reloadMenu() {
        GridMenu.openItemPanel();
    }

    /** Gives an item to the selected unit: request 91 [playerId:int][itemId:int]. */
    public void giftItem(int itemId) {
        MessageHandler out = Actions.instance();
        // The lock is held from begin to send, so other code locking the same handler cannot slip
        // its own message in between.
        synchronized (out) {
            out.begin((byte) 91);
            // Precondition: a unit is selected.
            out.writeInt(selectedUnit.id);
            out.writeInt(itemId);
            out.send();
        }
    }
}
