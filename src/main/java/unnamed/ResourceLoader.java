package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Reads the definitions the server sends, and rebuilds what follows from the map.
 */
public final class ResourceLoader {
    /** After a map change the view is centred on the local player again. */
    public static void reset() {
        if (main.game != null && main.game.localPlayer != null && Game.instance != null) {
            Camera.getInstance().moveTo(main.game.localPlayer.x * BaseCanvas.scale, main.game.localPlayer.y * BaseCanvas.scale);
        }
    }

    /**
     * Item definitions: [n:short] then n times [id:short][type:byte][kind:byte][name:UTF]
     * [description:UTF][buy:int][sell:int][growMinutes:int][level:byte].
     */
    public static Vector readItems(MessageHandler2 message) throws IOException {
        Vector items = new Vector();
        int count = message.reader.readShort();
        for (int i = 0; i < count; i++) {
            DrawableUnit item = new DrawableUnit();
            item.id = message.reader.readShort();
            item.type = message.reader.readByte();
            item.kind = message.reader.readByte();
            item.name = message.reader.readUTF();
            item.description = message.reader.readUTF();
            item.buy = message.reader.readInt();
            item.sell = message.reader.readInt();
            item.growMinutes = message.reader.readInt();
            item.level = message.reader.readByte();
            items.addElement(item);
        }
        return items;
    }
}
