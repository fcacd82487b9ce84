package unnamed;

/**
 * The local player: moved by the keys, or walking to a point.
 */
public class PlayerInfo extends Label {
    public int moveStep;
    public int[] currency = new int[3];
    /** The info panel's values (Player, Info), from message 92. */
    public byte slot;
    public byte effect;
    public int infoId;
    public short title;
    /**
     * -1 means there is no walk target.
     */
    private int targetX = -1;
    private int targetY = -1;

    /** The arrow keys move the player one step a frame inside the map. */
    public void processInput() {
        Game game = Game.instance;
        // Left wins over right, and up over down, when both are held.
        int dx = game.isKeyDown(4) ? -1 : game.isKeyDown(6) ? 1 : 0;
        int dy = game.isKeyDown(2) ? -1 : game.isKeyDown(8) ? 1 : 0;
        if (dx == 0 && dy == 0) {
            return;
        }
        moveStep++;
        // Moving by key cancels a walk started by moveTo.
        targetX = -1;
        // Moving only vertically keeps the current facing.
        facing = dx < 0 ? FLIP_X : dx > 0 ? 0 : facing;
        // Steps are 6 map pixels, held between 0 and the map size in pixels minus 1.
        x = GameUtils.clamp(x + dx * 6, 0, Board.width * Board.tileSize - 1);
        y = GameUtils.clamp(y + dy * 6, 0, Board.height * Board.tileSize - 1);
        // Every key step sends its own move request.
        sendMove(x, y);
    }

    public void moveTo(int x, int y) {
        targetX = x;
        targetY = y;
        sendMove(x, y);
    }

    /** Request 90: the local player goes to [x:int][y:int] (map pixels). */
    private static void sendMove(int x, int y) {
        MessageHandler sender = Actions.instance();
        // Holding the lock keeps another request from starting between this begin and send.
        synchronized (sender) {
            sender.begin((byte) 90);
            sender.writeInt(x);
            sender.writeInt(y);
            sender.send();
        }
    }

    /** Walks toward the point given to moveTo. */
    public void tick() {
        if (targetX < 0) {
            return;
        }
        // Each axis moves at most 6 pixels a frame. From 0,0 to 15,4 the path is 6,4, then 12,4,
        // then 15,4.
        x += GameUtils.clamp(targetX - x, -6, 6);
        y += GameUtils.clamp(targetY - y, -6, 6);
        if (x == targetX && y == targetY) {
            // Arriving ends the walk, so tick does nothing until the next moveTo.
            targetX = -1;
        }
    }
}
