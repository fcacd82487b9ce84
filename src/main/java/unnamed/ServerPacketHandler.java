/*
 * Decodes server messages by type and applies them to the map editor, stage, item manager, shop
 * and game dialogs. handle switches on the type, reads that type's fields from msg.reader in a
 * fixed order and passes the results to the screen or manager concerned. Types without a case are
 * ignored. Any exception is printed and ends processing of that message, so a short payload leaves
 * the later steps for that message undone. register installs the single shared INSTANCE as the
 * stage's packet listener.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class ServerPacketHandler extends MessageHandler implements PacketListener {
    public static ServerPacketHandler INSTANCE = new ServerPacketHandler();

    /**
     * Replaces whatever packet listener the stage held with the shared INSTANCE.
     */
    public static void register() {
        Stage.getInstance().packetListener = INSTANCE;
    }

    public final void handle(Message msg) {
        try {
            switch (msg.type) {
                case -67:
                    byte type = msg.reader.readByte();
                    byte localMode = -1;
                    short mapVersion = 0;
                    Vector playerModes = null;
                    // A type of 0 carries a map version and a local mode. Any other type carries
                    // players as int id plus byte mode, and the values left unused are passed as
                    // -1, 0 and null.
                    if (type == 0) {
                        mapVersion = msg.reader.readShort();
                        localMode = msg.reader.readByte();
                    } else {
                        playerModes = new Vector();
                        short playerCount = msg.reader.readShort();
                        for (int i = 0; i < playerCount; i++) {
                            Label player = new Label();
                            player.id = msg.reader.readInt();
                            player.mode = msg.reader.readByte();
                            playerModes.addElement(player);
                        }
                    }
                    MapEditorScreen.getInstance().onMapData(type, localMode, mapVersion, playerModes);
                    break;

                case -66:
                    MapObject removed = new MapObject();
                    // These coordinates are passed on as read, without the tile-size scaling
                    // applied to placed objects in the full map message.
                    removed.tileId = msg.reader.readShort();
                    removed.x = msg.reader.readByte();
                    removed.y = msg.reader.readByte();
                    MapEditorScreen.getInstance().removeItem(removed);
                    break;

                case -65:
                    byte mode = msg.reader.readByte();
                    int ownerId = msg.reader.readInt();
                    short tileCount = msg.reader.readShort();
                    short[] tiles = new short[tileCount];
                    for (int i = 0; i < tileCount; i++) {
                        // Each tile id arrives as a single byte even though it is stored in a
                        // short array.
                        tiles[i] = msg.reader.readByte();
                    }
                    byte mapWidth = msg.reader.readByte();
                    Vector placedObjects = new Vector();
                    short placedCount = msg.reader.readShort();
                    for (int i = 0; i < placedCount; i++) {
                        MapObject object = new MapObject();
                        object.tileId = msg.reader.readShort();
                        // Cell coordinates become pixels: cell 3 with a tile size of 16 gives 48.
                        object.x = msg.reader.readByte() * Board.tileSize;
                        object.y = msg.reader.readByte() * Board.tileSize;
                        object.transform = msg.reader.readByte();
                        placedObjects.addElement(object);
                    }
                    Vector players = Stage.readPlayers(msg);
                    // Resources are reset only after every field has been read, just before the
                    // editor rebuilds the map.
                    ResourceLoader.reset();
                    MapEditorScreen.getInstance().setupMap(mode, ownerId, tiles, mapWidth, placedObjects, players);
                    break;
                case -43: {
                    short count = msg.reader.readShort();
                    Entry[] entries = new Entry[count];
                    // Each entry is a UTF name followed by two int costs.
                    for (int i = 0; i < count; i++) {
                        entries[i] = new Entry();
                        entries[i].name = msg.reader.readUTF();
                        entries[i].primaryCost = msg.reader.readInt();
                        entries[i].secondaryCost = msg.reader.readInt();
                    }
                    MapEditorScreen screen = MapEditorScreen.getInstance();
                    screen.tilePrices = entries;
                    screen.openTerrainMenu();
                    Game.instance.refresh();
                    break;
                }

                case 76:
                    Stage.addPlayers(msg);
                    break;
                case 77:
                    Stage.removePlayers(msg);
                    break;

                case 51:
                    ItemManager.getInstance();
                    ItemManager.setItems(ResourceLoader.readItems(msg));
                    break;

                case -75:
                    int slot = msg.reader.readInt();
                    Game.instance.dialogs.push(Strings.title, new SelectCommand(slot), 0);
                    break;

                case -73: {
                    short threshold = msg.reader.readShort();
                    int dataLength = msg.reader.readInt();
                    // The declared length is checked against the bytes left before allocating. A
                    // negative or oversized value therefore aborts with an IOException rather than
                    // creating the array.
                    if (dataLength < 0 || dataLength > msg.reader.available()) {
                        throw new IOException("Invalid tile map length: " + dataLength);
                    }
                    byte[] data = new byte[dataLength];
                    msg.reader.read(data);
                    MapEditorScreen screen = MapEditorScreen.getInstance();
                    MapEditorScreen.solidThreshold = threshold;
                    screen.avatarMap.image = GameUtils.decodeImage(data);
                    // Keep a local copy of the received tile map
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(stream);
                    try {
                        // The stored record is the avatar map's version short, the threshold
                        // short, then the raw image bytes.
                        out.writeShort(screen.avatarMap.version);
                        out.writeShort(threshold);
                        out.write(data);
                        GameUtils.saveRecord("avatarTileMap", stream.toByteArray());
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A pending room request takes precedence: it is sent and reset to -1, and the
                    // method returns without refreshing the game.
                    if (ItemManager.pendingRoom != -1) {
                        Shop.getInstance().requestRoom(ItemManager.pendingRoom);
                        ItemManager.pendingRoom = -1;
                        return;
                    }
                    Game.instance.refresh();
                    break;
                }

                case -46: {
                    short result = msg.reader.readShort();
                    String text = msg.reader.readUTF();
                    MapEditorScreen screen = MapEditorScreen.getInstance();
                    Game.instance.refresh();
                    // Result 0 asks for accept or decline with commands 50 and 51 and returns
                    // before anything else changes. Any other result shows the text, and result 2
                    // also restores the saved tiles. All non-zero results then drop the saved copy
                    // and move the local player to the editor's spawn point.
                    if (result == 0) {
                        Vector options = new Vector();
                        options.addElement(new MenuCommand(Strings.accept, 50));
                        options.addElement(new MenuCommand(Strings.decline, 51));
                        Game.instance.showOptionList(text, options);
                        return;
                    }
                    Game.instance.showMessage(text);
                    if (result == 2) {
                        Board.tiles = screen.savedTiles;
                    }
                    screen.savedTiles = null;
                    ResourceLoader.reset();
                    main.game.localPlayer.x = screen.spawn.x;
                    main.game.localPlayer.y = screen.spawn.y;
                    screen.centerCommand = ItemManager.getInstance().menuHand;
                    // The theme is offset by the editor mode, so mode 2 selects theme 72.
                    Camera.getInstance().setTheme(70 + screen.mode);
                    break;
                }

                case 44:
                    // Arguments are evaluated left to right, so the boolean is read before the
                    // string.
                    MapEditorScreen.getInstance().onPickResult(msg.reader.readBoolean(), msg.reader.readUTF());
                    break;

                case 45: {
                    byte scene = msg.reader.readByte();
                    String title = msg.reader.readUTF();
                    boolean priced = msg.reader.readBoolean();
                    // Per entry the order is text, id, category, detail, key, then an int price
                    // only when priced is true, then the icon. Otherwise prices stays null.
                    int count = msg.reader.readShort();
                    String[] texts = new String[count], details = new String[count], keys = new String[count];
                    short[] ids = new short[count], categories = new short[count], icons = new short[count];
                    int[] prices = priced ? new int[count] : null;
                    for (int i = 0; i < count; i++) {
                        texts[i] = msg.reader.readUTF();
                        ids[i] = msg.reader.readShort();
                        categories[i] = msg.reader.readShort();
                        details[i] = msg.reader.readUTF();
                        keys[i] = msg.reader.readUTF();
                        if (priced) {
                            prices[i] = msg.reader.readInt();
                        }
                        icons[i] = msg.reader.readShort();
                    }
                    MapEditorScreen.getInstance().openStoreItems(scene, title, texts, ids, categories, details, keys, prices, icons);
                    break;
                }

                case -120:
                    // the players the home's lobby asked for (PlayerListService), as Stage.readPlayers lays them out
                    Lobby.players = Stage.readPlayers(msg);
                    Game.instance.hideWait();
                    MapEditorScreen.getInstance().openLobby();
                    break;

                case -87: {
                    Vector mine = readItems(msg);
                    Vector stored = readItems(msg);
                    // After the two item lists, the int is read before the byte, because arguments
                    // evaluate left to right.
                    MapEditorScreen.getInstance().openInventory(mine, stored, msg.reader.readInt(), msg.reader.readByte());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** [n:short] then n times [id:short][kind:byte][label:UTF]. */
    static Vector readItems(Message msg) throws IOException {
        Vector items = new Vector();
        // A count of zero or less gives an empty vector.
        for (int i = msg.reader.readShort(); i > 0; i--) {
            ItemInfo item = new ItemInfo();
            item.id = msg.reader.readShort();
            item.kind = msg.reader.readByte();
            item.label = msg.reader.readUTF();
            items.addElement(item);
        }
        return items;
    }
}
