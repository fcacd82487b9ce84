package unnamed;

/**
 * An action carried by a menu entry or a popup; execute runs it.
 */
public interface Widget2 {
    void execute();
}
