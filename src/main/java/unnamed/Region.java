package unnamed;

/**
 * A rectangle on a sheet image, in unscaled pixels.
 */
public class Region {
    public byte id;
    public short x;
    public short y;
    public short width;
    public short height;
    public short sheetIndex;
}
