package unnamed;

/**
 * The screen that shows the server version beside Effects.helpScreen.
 */
public final class StateIds {
    public static BaseScreen titleScreen;
}
