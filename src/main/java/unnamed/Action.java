package unnamed;

/**
 * An action carried by a menu entry or a popup; execute runs it.
 */
public interface Action {
    /**
     * Takes no arguments, so any state the action needs is held by the implementing object.
     */
    void execute();
}
