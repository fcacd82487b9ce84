package unnamed;

/**
 * Asks for the list of players.
 */
public class PlayerListService extends MessageHandler {
    private static PlayerListService instance;

    public static PlayerListService getInstance() {
        if (instance == null) {
            instance = new PlayerListService();
        }
        return instance;
    }

    public synchronized void request() {
        begin((byte) -120);
        send();
    }
}
