package unnamed;

import java.io.DataInputStream;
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
    public static Vector readItems(Message message) throws IOException {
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

    /**
     * Message 85, the art of the items (after their definitions, 51): [n:short] n regions
     * [x:short][y:short][width:short][height:short][sheet:short], then [m:short] m times
     * [itemId:short][regionIndex:short][spriteId:short][parts:byte] and parts times
     * [region:short][dx:byte][dy:byte].
     */
    public static void readArt(Message message) throws IOException {
        DataInputStream in = message.reader;
        DataTable.regions = new Region[in.readShort()];
        for (int i = 0; i < DataTable.regions.length; i++) {
            Region region = DataTable.regions[i] = new Region();
            region.id = (byte) i;
            region.x = in.readShort();
            region.y = in.readShort();
            region.width = in.readShort();
            region.height = in.readShort();
            region.sheetIndex = in.readShort();
        }
        for (int n = in.readShort(); n > 0; n--) {
            DrawableUnit unit = (DrawableUnit) DataTable.getItem(in.readShort());
            unit.regionIndex = in.readShort();
            unit.spriteId = in.readShort();
            int parts = in.readByte();
            unit.spriteIds = new short[parts];
            unit.offsetX = new byte[parts];
            unit.offsetY = new byte[parts];
            for (int i = 0; i < parts; i++) {
                unit.spriteIds[i] = in.readShort();
                unit.offsetX[i] = in.readByte();
                unit.offsetY[i] = in.readByte();
            }
        }
    }
}
