package unnamed;

/**
 * The avatar's option values; value 1 set to 1 hides the map hints.
 */
public class AvatarMenu {
    private static AvatarMenu instance;
    public static boolean pending;
    /**
     * Five values, indexes 0 to 4, all starting at 0.
     */
    public int[] values = new int[5];

    public static AvatarMenu getInstance() {
        if (instance == null) {
            instance = new AvatarMenu();
        }
        return instance;
    }
}
