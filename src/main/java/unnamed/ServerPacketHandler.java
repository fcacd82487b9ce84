package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class ServerPacketHandler extends MessageHandler implements PacketListener {
    public static ServerPacketHandler INSTANCE = new ServerPacketHandler();

    public static void register() {
        Stage.getInstance().packetListener = INSTANCE;
    }

    public final void onPacket(MessageHandler2 msg) {
        try {
            switch (msg.type) {
                case -67:
                    byte flag = msg.input.readByte();
                    byte choice = -1;
                    short choiceItemId = 0;
                    Vector results = null;
                    if (flag == 0) {
                        choiceItemId = msg.input.readShort();
                        choice = msg.input.readByte();
                    } else {
                        results = new Vector();
                        short resultCount = msg.input.readShort();
                        for (int i = 0; i < resultCount; i++) {
                            GameContext y = new GameContext();
                            ((GameState2) y).entityId = msg.input.readInt();
                            y.kind = msg.input.readByte();
                            results.addElement(y);
                        }
                    }
                    MapEditorScreen.getInstance().applyState(flag, choice, choiceItemId, results);
                    break;

                case -66:
                    MapObject n = new MapObject();
                    n.tileId = msg.input.readShort();
                    n.x = msg.input.readByte();
                    n.y = msg.input.readByte();
                    MapEditorScreen.getInstance().removeItem(n);
                    break;

                case -65:
                    byte shopType = msg.input.readByte();
                    int itemId = msg.input.readInt();
                    short attributeCount = msg.input.readShort();
                    short[] attributes = new short[attributeCount];
                    for (int i = 0; i < attributeCount; i++) {
                        attributes[i] = msg.input.readByte();
                    }
                    byte paletteType = msg.input.readByte();
                    Vector havenItems = new Vector();
                    short havenItemCount = msg.input.readShort();
                    for (int i = 0; i < havenItemCount; i++) {
                        MapObject item = new MapObject();
                        item.tileId = msg.input.readShort();
                        item.x = msg.input.readByte() * 24;
                        item.y = msg.input.readByte() * 24;
                        item.flags = msg.input.readByte();
                        havenItems.addElement(item);
                    }
                    Vector readItems = Stage.readStage(msg);
                    ResourceLoader.reset();
                    MapEditorScreen.getInstance().applyState(shopType, itemId, attributes, paletteType, havenItems, readItems);
                    break;
                case -43: {
                    short count = msg.input.readShort();
                    Entry[] entries = new Entry[count];
                    for (int i = 0; i < count; i++) {
                        entries[i] = new Entry();
                        entries[i].name = msg.input.readUTF();
                        entries[i].count = msg.input.readInt();
                        entries[i].value = msg.input.readInt();
                    }
                    MapEditorScreen screen = MapEditorScreen.getInstance();
                    screen.entries = entries;
                    screen.updateEntries();
                    ClearNpcListAction.display.refresh();
                    break;
                }

                case 76:
                    Stage.handleStageStart(msg);
                    break;
                case 77:
                    Stage.handleStageStop(msg);
                    break;

                case 51:
                    ItemManager.getInstance();
                    ItemManager.setItems(ResourceLoader.readItems(msg));
                    break;

                case -75:
                    int timer = msg.input.readInt();
                    ClearNpcListAction.display.dialogs.push(Strings.title, new SelectCommand(timer), 0);
                    break;

                case -73: {
                    short id = msg.input.readShort();
                    int dataLength = msg.input.readInt();
                    if (dataLength < 0 || dataLength > msg.input.available()) {
                        throw new IOException("Invalid tile map length: " + dataLength);
                    }
                    byte[] data = new byte[dataLength];
                    msg.input.read(data);
                    MapEditorScreen screen = MapEditorScreen.getInstance();
                    MapEditorScreen.tileMapId = id;
                    screen.avatar.tileMap = GameUtils.decodeTiles(data);
                    // Keep a local copy of the received tile map
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(stream);
                    try {
                        out.writeShort(screen.avatar.avatarId);
                        out.writeShort(id);
                        out.write(data);
                        GameUtils.saveRecord("avatarTileMap", stream.toByteArray());
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ItemManager.pendingItemId != -1) {
                        ItemRequester.getInstance().request(ItemManager.pendingItemId);
                        ItemManager.pendingItemId = -1;
                        return;
                    }
                    ClearNpcListAction.display.refresh();
                    break;
                }

                case -46: {
                    short flags = msg.input.readShort();
                    String text = msg.input.readUTF();
                    MapEditorScreen screen = MapEditorScreen.getInstance();
                    ClearNpcListAction.display.refresh();
                    if (flags == 0) {
                        Vector options = new Vector();
                        options.addElement(new MenuCommand(Strings.accept, 50));
                        options.addElement(new MenuCommand(Strings.decline, 51));
                        ClearNpcListAction.display.showMenu(text, options);
                        return;
                    }
                    ClearNpcListAction.display.showMessage(text);
                    if (flags == 2) {
                        Board.savedMap = screen.editedMap;
                    }
                    screen.editedMap = null;
                    ResourceLoader.reset();
                    ((MapState) main.app.player).x = screen.spawn.x;
                    ((MapState) main.app.player).y = screen.spawn.y;
                    ((DisplayConfig) screen).selectedItem = ItemManager.getInstance().currentItem;
                    Camera.getInstance().scrollTo(70 + screen.mapOffset);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
