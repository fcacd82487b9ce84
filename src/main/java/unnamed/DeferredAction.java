package unnamed;

import java.util.Vector;

final class DeferredAction implements Action {
   final World owner;
   private final Vector items;
   private final int mode;
   private final int extra;

   DeferredAction(World owner, Vector items, int mode, int extra) {
      this.owner = owner;
      this.items = items;
      this.mode = mode;
      this.extra = extra;
   }

   public final void execute() {
      Vector usable = new Vector();

      int type;
      ItemDefinition info;
      ItemInfo item;
      // Unknown ids and types 30 and 40 are left out.
      for(int index = 0; index < this.items.size(); ++index) {
         if ((info = DataTable.find((item = (ItemInfo)this.items.elementAt(index)).id)) != null && info.type != 30 && info.type != 40) {
            usable.addElement(item);
         }
      }

      // GameCanvas.selectedIndex counts positions in the filtered list; out of range does nothing.
      if (GameCanvas.selectedIndex >= usable.size()) {
         return;
      }

      item = (ItemInfo)usable.elementAt(GameCanvas.selectedIndex);
      type = (info = DataTable.find(item.id)).type;
      // Locked types go on to the confirmation only in mode 1.
      if (!DataTable.isLocked(type) || this.mode == 1) {
         Game.instance.showDialog(Strings.removeConfirmMessage, new RemoveItemAction(this, info, this.mode, usable, this.items, item, this.extra));
      }
   }
}
