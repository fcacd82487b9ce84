/*
 * Keeps only the items whose definition exists and whose type is neither 30 nor 40, then picks the
 * item at GameCanvas.selectedIndex in that filtered list and opens a remove-confirmation dialog
 * bound to a RemoveItemAction.
 */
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

      for(int index = 0; index < this.items.size(); ++index) {
         ItemInfo item = (ItemInfo)this.items.elementAt(index);
         ItemDefinition info = DataTable.find(item.id);
         if (info != null && info.type != 30 && info.type != 40) {
            usable.addElement(item);
         }
      }

      // selectedIndex counts positions in the filtered list, not in items; an index past its end,
      // or any index when nothing passed the filter, does nothing.
      if (GameCanvas.selectedIndex >= usable.size()) {
         return;
      }

      ItemInfo item = (ItemInfo)usable.elementAt(GameCanvas.selectedIndex);
      ItemDefinition info = DataTable.find(item.id);
      // Mode 1 skips the lock check; in other modes a locked type opens no dialog.
      if (!DataTable.isLocked(info.type) || this.mode == 1) {
         // Both the filtered list and the original list are handed on, together with the chosen
         // item.
         Game.instance.showDialog(Strings.removeConfirmMessage, new RemoveItemAction(this, info, this.mode, usable, this.items, item, this.extra));
      }
   }
}
