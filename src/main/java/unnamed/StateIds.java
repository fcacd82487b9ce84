package unnamed;

/**
 * The screen that shows the server version beside Effects.mainState.
 */
public final class StateIds {
    public static BaseScreen mainState;
}
