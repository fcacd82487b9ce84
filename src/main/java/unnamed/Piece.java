package unnamed;

/**
 * A card of the table: its type, its owner (0 empty) and its state.
 */
public class Piece {
    public byte type;
    public byte owner;
    public byte state;

    public Piece(byte type) {
        this.type = type;
        // Type -1 gives an empty piece with owner 0; any other type starts with owner 1.
        this.owner = (byte) (type == -1 ? 0 : 1);
    }

    /** An empty piece when empty is set. */
    public Piece(byte type, boolean empty) {
        this(type);
        if (empty) {
            // Overrides the owner derived from the type.
            this.owner = 0;
        }
    }
}
