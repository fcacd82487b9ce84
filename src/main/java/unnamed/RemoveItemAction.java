package unnamed;

import java.util.Vector;

final class RemoveItemAction implements Action {
    private DeferredAction owner;
    private final ItemDefinition item;
    private final int listMode;
    private final Vector items;
    private final Vector list;
    private final ItemInfo info;
    private final int source;

    RemoveItemAction(DeferredAction action, ItemDefinition item, int listMode, Vector items,
                     Vector list, ItemInfo info, int source) {
        this.owner = action;
        this.item = item;
        this.listMode = listMode;
        this.items = items;
        this.list = list;
        this.info = info;
        this.source = source;
    }

    public final void execute() {
        Messenger.getInstance().removeItem(this.item.id, this.listMode);
        // Removal uses the shared cursor index, so the cursor must still be on this item's row
        // when this runs.
        this.items.removeElementAt(GameCanvas.selectedIndex);
        this.list.removeElement(this.info);
        // A source of 0 opens the item panel again, at once if Items asked for it, else through the
        // world's reloadMenu. Any other value refreshes the map editor inventory.
        if (this.source == 0) {
            if (GridMenu.instance().itemsRequested) {
                GridMenu.instance().openItemPanel();
            } else this.owner.owner.reloadMenu();
        } else MapEditorScreen.getInstance().refreshInventory();
    }
}
