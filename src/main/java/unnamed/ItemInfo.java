package unnamed;

/**
 * Plain record. The short constructor sets only id, leaving label null and kind 0.
 */
public final class ItemInfo {
   public short id;
   public String label;
   public byte kind;

   public ItemInfo() {
   }

   public ItemInfo(short id) {
      this.id = id;
   }
}
