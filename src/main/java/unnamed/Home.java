package unnamed;

/**
 * The home's pending request state.
 */
public final class Home {
    /** Drops the pending selection of the home editor. */
    public static void clear() {
        MapEditorScreen.getInstance().selectedObject = -1;
    }

    /** The home is entered: its messages go to the home's handler. */
    public static void handle() {
        ServerPacketHandler.register();
    }
}
