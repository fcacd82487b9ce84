package unnamed;

/**
 * Marks a class that takes server messages.
 */
public interface PacketListener {
}
