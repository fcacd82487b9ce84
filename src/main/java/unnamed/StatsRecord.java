package unnamed;

import java.util.Vector;

/**
 * Plain data holder. Fields stay zero or null until someone assigns them.
 */
public final class StatsRecord {
   public short id;
   public byte type;
   public int count;
   public short armor;
   public short range;
   public short cost;
   public short minValue;
   public short maxValue;
   public String name;
   public Vector items;
}
