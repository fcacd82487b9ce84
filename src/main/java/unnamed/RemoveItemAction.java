package unnamed;

import java.util.Vector;

final class RemoveItemAction implements Action {
    private DeferredAction owner;
    private final ItemDefinition item;
    private final int slot;
    private final Vector items;
    private final Vector list;
    private final ItemInfo info;
    private final int flag;

    RemoveItemAction(DeferredAction action, ItemDefinition item, int slot, Vector items,
                     Vector list, ItemInfo info, int flag) {
        this.owner = action;
        this.item = item;
        this.slot = slot;
        this.items = items;
        this.list = list;
        this.info = info;
        this.flag = flag;
    }

    public final void execute() {
        Messenger.getInstance().removeItem(this.item.id, this.slot);
        // Removal uses the shared cursor index, so the cursor must still be on this item's row
        // when this runs.
        this.items.removeElementAt(GameCanvas.selectedIndex);
        this.list.removeElement(this.info);
        // A flag of 0 refreshes this menu, or opens the pending dialog. Any other value refreshes
        // the map editor inventory.
        if (this.flag == 0) {
            if (GridMenu.instance().itemsRequested) {
                GridMenu.instance().openItemPanel();
            } else this.owner.owner.reloadMenu();
        } else MapEditorScreen.getInstance().refreshInventory();
    }
}
