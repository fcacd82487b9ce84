package unnamed;

import java.io.IOException;
import java.util.Vector;

import BelmeTec.LuckyWheel;
import BelmeTec.SmsSender;

/**
 * The receiver of every server message. The session and dialog messages are handled here; the
 * rest go to the sub-handler installed in packetListener (the card table or the home), or, with
 * none, to the world's own handling.
 */
public class Stage extends MessageHandler {
    private static Stage instance;
    public MessageHandler packetListener;
    private final EventDispatcher dispatcher = new EventDispatcher();
    private final Vector received = new Vector();

    public static Stage getInstance() {
        if (instance == null) {
            instance = new Stage();
        }
        return instance;
    }

    /** Back to the world: no sub-handler. */
    public static void reset() {
        getInstance().packetListener = null;
    }

    /**
     * A message from the connection's reader thread waits here for the game loop, which hands it
     * on in dispatch, so no message runs in the middle of a frame or a paint.
     */
    public void handle(Message message) {
        received.addElement(message);
    }

    /** The game loop's turn: every message received since the last frame, in order. */
    public void dispatch() {
        while (received.size() > 0) {
            Message message = (Message) received.elementAt(0);
            received.removeElementAt(0);
            receive(message);
            // The world is in game only while its screen is the current one.
            WorldScreen.inGame = Game.instance.currentScreen == WorldScreen.instance;
        }
    }

    private void receive(Message message) {
        try {
            switch (message.type) {
            case -121:
                boolean ok = message.reader.readBoolean();
                String text = message.reader.readUTF();
                if (ok) {
                    ConnectionHolder.getInstance().version = text;
                    ConnectionHolder.getInstance().loaded = true;
                } else {
                    EventDispatcher.showMessage(text);
                }
                return;
            case 30:
                EventDispatcher.onMessage(message.reader.readByte());
                return;
            case 31:
                EventDispatcher.showMessage(message.reader.readUTF());
                return;
            case 32:
                dispatcher.showQuestion(message.reader.readByte(), message.reader.readByte(), message.reader.readUTF());
                return;
            case 33:
                dispatcher.showOptions(message.reader.readUTF(), message.reader.readUTF());
                return;
            case 34: {
                int count = message.reader.readInt();
                byte type = message.reader.readByte();
                String[] options = new String[message.reader.readShort()];
                for (int i = 0; i < options.length; i++) {
                    options[i] = message.reader.readUTF();
                }
                dispatcher.showOptionList(count, type, options);
                return;
            }
            case 35:
                dispatcher.showConfirm(message.reader.readUTF(), message.reader.readBoolean());
                return;
            case 36: case 37: case 38: case 39: case 40: case 41: case 42:
                SequenceScreen.getInstance().handle(message);
                return;
            case 86:
            case 87:
            case 88:
            case 89:
                GameScreen.getInstance().read(message);
                return;
            case 46:
                switch (message.reader.readByte()) {
                case 0:
                    reset();
                    break;
                case 1:
                    GameState.seat(message);
                    PacketHandler.install();
                    break;
                }
                return;
            case 43: // the wheel's result: [playerId:int][itemType:int], then the rewards (readItems)
                LuckyWheel.onResult(message.reader.readInt(), message.reader.readInt(),
                        ServerPacketHandler.readItems(message));
                return;
            case 48: // the local player's money: [coin:int][int][gold:int]
                for (int i = 0; i < 3; i++) {
                    main.game.localPlayer.currency[i] = message.reader.readInt();
                }
                return;
            case 94: // the wheel's status, drawn as "a : b" (LuckyWheel.drawStatus): [a:UTF][b:UTF]
                Message.labels[0] = message.reader.readUTF();
                Message.labels[1] = message.reader.readUTF();
                return;
            case 92: // the local player's info panel values (as 42's): [slot:byte][effect:byte][infoId:int][title:short]
                main.game.localPlayer.slot = message.reader.readByte();
                main.game.localPlayer.effect = message.reader.readByte();
                main.game.localPlayer.infoId = message.reader.readInt();
                main.game.localPlayer.title = message.reader.readShort();
                return;
            case 93: { // the player's items, the answer to 110: the worn ones, then the inventory, each
                // [n:short] n times [id:short][kind:byte][label:UTF][progress:byte, the used share 0..100]
                Vector[] lists = { main.game.context.equipment, main.game.inventory };
                for (int i = 0; i < lists.length; i++) {
                    lists[i].removeAllElements();
                    for (int n = message.reader.readShort(); n > 0; n--) {
                        ItemInfo item = new ItemInfo(message.reader.readShort());
                        item.kind = message.reader.readByte();
                        item.label = message.reader.readUTF();
                        item.progress = message.reader.readByte();
                        lists[i].addElement(item);
                    }
                }
                // Player, Items asked for them: the item panel opens.
                if (GridMenu.instance().itemsRequested) {
                    GridMenu.openItemPanel();
                }
                return;
            }
            case 50: // an SMS to send: [address:UTF, sms://number][text:UTF]
                new Thread(new SmsSender(message.reader.readUTF(), message.reader.readUTF())).start();
                return;
            case -12: // the phone's accounts, the answer to a new account: [main:UTF][second:UTF]
                Cleanup.instance().mainAccount.name = message.reader.readUTF();
                Cleanup.instance().secondAccount.name = message.reader.readUTF();
                return;
            case 47:
                // A text prompt whose OK sends the typed text (EventDispatcher.onDialogConfirm).
                Game.instance.prompt.showWithAction(message.reader.readUTF(), new Action() {
                    public void execute() {
                        EventDispatcher.onDialogConfirm();
                    }
                }, 0);
                return;
            }
            if (packetListener != null) {
                packetListener.handle(message);
            } else if (message.type == 51) {
                ItemManager.setItems(ResourceLoader.readItems(message));
            } else if (message.type == 76) {
                addPlayers(message);
            } else if (message.type == 77) {
                removePlayers(message);
            } else if (message.type >= 78 && message.type <= 85) {
                WorldScreen.instance().handle(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onLost() {
        Game.instance.showDialog(Strings.connectionLost, wayOn());
    }

    public void onRetry() {
        Game.instance.showDialog(Strings.connectionFailed, wayOn());
    }

    /** With no connection: a menu of Quit and Help, whose confirmation starts again and reconnects. */
    static Action wayOn() {
        return new OpenDialogAction(new MenuCommand(Strings.quitLabel, new QuitAction()));
    }

    /** Players: [n:short] then n times [id:int][name:UTF][x:short][y:short][mode:byte]. */
    public static Vector readPlayers(Message message) throws IOException {
        Vector players = new Vector();
        int count = message.reader.readShort();
        for (int i = 0; i < count; i++) {
            Label player = new Label();
            player.id = message.reader.readInt();
            player.name = message.reader.readUTF();
            player.x = message.reader.readShort();
            player.y = message.reader.readShort();
            player.mode = message.reader.readByte();
            players.addElement(player);
        }
        return players;
    }

    /** Players come onto the map, laid out as in readPlayers. */
    public static void addPlayers(Message message) throws IOException {
        Vector players = readPlayers(message);
        for (int i = 0; i < players.size(); i++) {
            Label player = (Label) players.elementAt(i);
            if (player.id != main.game.localPlayer.id && Board.findPlayer(player.id) == null) {
                Board.addEntity(player);
            }
        }
    }

    /** Players leave the map: [n:short] then n times [id:int]. */
    public static void removePlayers(Message message) throws IOException {
        int count = message.reader.readShort();
        for (int i = 0; i < count; i++) {
            Label player = Board.findPlayer(message.reader.readInt());
            if (player != null) {
                Board.removeEntity(player);
            }
        }
    }
}
