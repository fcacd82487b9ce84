package unnamed;

/**
 * The guide state: the sprite that bobs over hints, and the guide phase that picks the request
 * sent on message 9.
 */
public final class Effects {
    private static Effects instance;
    public static BaseScreen helpScreen;
    public static String[] table;
    public Sprite sprite;
    public int phase;

    /**
     * Created on first use and kept for the rest of the run.
     */
    public static Effects instance() {
        if (instance == null) {
            instance = new Effects();
        }
        return instance;
    }
}
