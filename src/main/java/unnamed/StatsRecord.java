package unnamed;

import java.util.Vector;

/**
 * One tile or object record of the home editor (res/editor/records.txt): id, type, two prices, draw
 * offset, sprite, layer, name and footprint cells.
 */
public final class StatsRecord {
   public short id;
   public byte type;
   public int price;
   public short altPrice;
   public short offsetX;
   public short offsetY;
   public short spriteId;
   public short layer;
   public String name;
   public Vector footprint;
}
