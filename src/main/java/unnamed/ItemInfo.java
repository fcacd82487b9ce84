package unnamed;

/**
 * Plain record. The short constructor sets only id, leaving label null and kind 0.
 */
public final class ItemInfo {
   public short id;
   public String label;
   public byte kind;
   /** The used share, 0 to 100, drawn as a bar. */
   public byte progress;

   public ItemInfo() {
   }

   public ItemInfo(short id) {
      this.id = id;
   }
}
