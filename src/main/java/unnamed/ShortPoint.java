/*
 * Mutable pair of short column and row values held in public fields.
 */
package unnamed;

public final class ShortPoint {
    public short col;
    public short row;
}
