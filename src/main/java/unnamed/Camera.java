package unnamed;

/**
 * The view on the map: x and y are its top left in scaled pixels.
 */
public class Camera {
    private static Camera instance;
    public int x;
    public int y;
    public int theme;

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    /** Centres the view on a scaled point, kept inside the map. */
    public void moveTo(int px, int py) {
        Game game = Game.instance;
        int mapWidth = Board.width * Board.tileSize * BaseCanvas.scale;
        int mapHeight = Board.height * Board.tileSize * BaseCanvas.scale;
        // Clamped so the view stays inside the map; a map 480 wide on a 240 screen with px 460
        // gives 340, clamped to 240. A map smaller than the screen pins the view at 0.
        x = GameUtils.clamp(px - game.width / 2, 0, Math.max(0, mapWidth - game.width));
        y = GameUtils.clamp(py - game.height / 2, 0, Math.max(0, mapHeight - game.height));
    }

    /** The map or background id shown behind the view. */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Not clamped, unlike moveTo.
     */
    public static void shift(int dx) {
        getInstance().x += dx;
    }
}
