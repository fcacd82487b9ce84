package unnamed;

/**
 * The home: its selection in the editor and its message handler.
 */
public final class Home {
    /** Drops the pending selection of the home editor. */
    public static void clearSelection() {
        // -1 stands for no selected object.
        MapEditorScreen.getInstance().selectedObject = -1;
    }

    /** The home is entered: its messages go to the home's handler. */
    public static void enter() {
        ServerPacketHandler.register();
    }
}
