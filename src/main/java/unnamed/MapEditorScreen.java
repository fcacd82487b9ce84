/*
 * Runs one editor screen where a map's owner changes terrain tiles and places, moves, rotates and
 * removes objects on a tile grid; it also routes menu actions for chat, the lobby, the inventory
 * and the store lists. setupMap takes the tiles and objects, fills Board.cellFlags with free (80)
 * and blocked (88) marks, and puts the objects on the board; applyTerrain and clearTerrain then
 * keep those marks in step as objects come and go. While editing, handleInput moves a tile cursor
 * and paintOverlay draws it with outlines of the cells that may be used. onCommand and
 * onMenuSelect act on numbered commands. Terrain edits write Board.tiles directly; a snapshot in
 * savedTiles lets case 51 restore the tiles and lets case 1 check for changes before sending.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Single editor screen (see getInstance) for a map. The cursor is kept in tile units (tileX,
 * tileY). Object and player positions are unscaled pixels at 24 per tile and are multiplied by
 * BaseCanvas.scale only when drawn.
 */
public final class MapEditorScreen extends BaseScreen implements PacketListener {
    /**
     * Set by getInstance on first use. The constructor is public and does not assign it.
     */
    public static MapEditorScreen instance;

    /**
     * Their numbers match onCommand cases 0 (place a tile), 1 (finish terrain editing) and 2 (main
     * menu).
     */
    private MenuCommand placeMenu, backMenu, menuDefault;
    /**
     * The map's objects as passed to setupMap. The same objects also sit in Board.objects, and
     * selectedObject and onMenuSelect index into this vector.
     */
    private Vector placedItems;
    /**
     * Compared with the local player's id to decide whether the owner's menus and commands are
     * offered.
     */
    private int ownerId;

    /**
     * Cursor cell. handleInput keeps it inside the map's width and height.
     */
    private int tileY;
    private int tileX;

    /**
     * -1 means nothing is selected. Which table it indexes depends on the command that set it.
     */
    private int selectedIndex=-1;

    // control mode state
    public static boolean editing=false;
    /**
     * When true and a record is selected, paintOverlay draws that record's sprite at the cursor.
     * openTerrainMenu and clearSelection reset it.
     */
    public static boolean previewing = false;
    /**
     * -1 while no terrain tile is chosen. Case 17 sets 0 for a solid tile and 1 for a free tile,
     * and case 1 sets it back to -1.
     */
    private int regionMode = -1;
    /**
     * Map mode given to setupMap. Mode 4 lists every record type except 0, while other modes list
     * only types 1 and 2. The mode also picks the frame icon, the camera theme and the lobby
     * filter.
     */
    public byte mode = -1;

    /**
     * Index into placedItems of the object being moved, or -1. handleInput drags that object along
     * with the cursor.
     */
    public int selectedObject = -1;

    /**
     * Outline colours chosen by drawFrame's color argument.
     */
    private int[] colors = new int[] { 0x19c407, 0xe0fa01 };

    /**
     * Terrain prices indexed by tile id: entry i prices tile i, as onCommand case 0 and
     * paintOverlay read it with Board.tiles values. It stays null until case 7 requests it.
     */
    Entry[] tilePrices;
    /**
     * Start point in unscaled pixels, worked out in setupMap from the opening in the bottom row.
     */
    Point spawn;
    /**
     * Cursor cell and tile id recorded when a move starts in case 11. moveStartOf reads it.
     */
    private Point moveStart;

    private Image handImage;
    /**
     * Vertical bob of the hand in unscaled pixels. Each paint while editing advances it, and it
     * runs from 0 to 5.
     */
    private int handFrame  = 0;
    /**
     * Holds the tile sheet image and its version. It is loaded from the stream, or left as a
     * placeholder holding only a version while the server is asked for the data.
     */
    AvatarMap avatarMap;

    // last placed cell, and the tiles before editing for rollback
    private int savedX = -1;
    /**
     * Cell of the last tile placed by onCommand case 0, or -1. Case 17 moves the cursor back to
     * it.
     */
    private int savedY = -1;
    /**
     * Copy of Board.tiles taken the first time openTerrainMenu runs.
     */
    short[] savedTiles;

    public int extraX;
    public int extraY;
    /**
     * Objects with these tile ids set cell flags 111 (wall) and 112 (floor) in applyTerrain. Case
     * 13 refuses to remove a wall object.
     */
    private short wallTileId = 69;
    private short floorTileId = 68;

    /**
     * The storage and inventory vectors last given to openInventory. onPickResult moves items
     * between them.
     */
    Vector storedItems;
    Vector inventory;
    /**
     * Kept so that refreshInventory can reopen the inventory with the same arguments.
     */
    private int sortMode;
    private byte category;

    /**
     * Lazy creation. The first call builds the screen, which also loads the records.
     */
    public static MapEditorScreen getInstance() {
        if(instance == null) {
            instance = new MapEditorScreen();
        }
        return instance;
    }

    /**
     * Restores the owner or visitor soft keys every time the screen is entered.
     */
    public void onEnter() {
        super.onEnter();
        applyCursorMode();
    }

    /**
     * Builds the three soft-key commands, loads the hand image from the editor bundle, and reads
     * the tile and object records.
     */
    public MapEditorScreen() {
        placeMenu = new MenuCommand(Strings.place, 0);
        backMenu = new MenuCommand(Strings.backLabel, 1);
        menuDefault = new MenuCommand(Strings.menu, 2);
        // The bundle is set before the load and released right after, so only the hand image is
        // taken from it.
        Images.setBundle(Strings.editorImages);
        handImage = Images.load("hand");
        Images.release();
        loadRecords();
    }

    /**
     * The tile and object records ship with the editor, one a line in records.txt beside its
     * images: id, type, two prices (-1 for none), draw offset x and y, sprite, layer, the number
     * of footprint cells and their x y offsets, then the name. Lines starting with # are notes.
     */
    private static void loadRecords() {
        try {
            // The records file sits under the base path, in the editor images folder.
            InputStream in = MapEditorScreen.class.getResourceAsStream(Strings.basePath() + "/" + Strings.editorImages + "/records.txt");
            StringBuffer buffer = new StringBuffer();
            // Reads byte by byte and casts each byte to a char, so the text is taken as
            // single-byte characters.
            for(int c = in.read(); c != -1; c = in.read())
                buffer.append((char) c);
            in.close();
            String text = buffer.toString();
            int start = 0;
            while(start < text.length()) {
                int end = text.indexOf('\n', start);
                // Lines are split at '\n' and trimmed, so a '\r' before the newline is dropped as
                // well.
                String line = text.substring(start, end).trim();
                start = end + 1;
                if(line.length() == 0 || line.charAt(0) == '#')
                    continue;
                // A one-element array lets nextInt move a read position that the caller shares.
                int[] pos = new int[1];
                StatsRecord r = new StatsRecord();
                // Fields are read in a fixed order. For example, "5 1 100 -1 0 -12 7 0 2 0 0 1 0
                // Chair:Wood" gives id 5, type 1, price 100, no altPrice, offsets 0 and -12,
                // sprite 7, layer 0, footprint cells (0,0) and (1,0), and the name "Chair:Wood".
                r.id = (short) nextInt(line, pos);
                r.type = (byte) nextInt(line, pos);
                r.price = nextInt(line, pos);
                r.altPrice = (short) nextInt(line, pos);
                r.offsetX = (short) nextInt(line, pos);
                r.offsetY = (short) nextInt(line, pos);
                r.spriteId = (short) nextInt(line, pos);
                r.layer = (short) nextInt(line, pos);
                r.footprint = new Vector();
                // The count comes first, then that many x and y pairs. Java evaluates the
                // arguments left to right, so x is read before y.
                for(int n = nextInt(line, pos); n > 0; n--)
                    r.footprint.addElement(new Point(nextInt(line, pos), nextInt(line, pos)));
                // The name is the rest of the line. It may contain spaces, and a colon splits it
                // into a group prefix and a display name.
                r.name = line.substring(pos[0]);
                // Records are appended in file order. Their positions are the record indexes used
                // by selectedIndex, case 18 and buyTile.
                DataTable.records.addElement(r);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // the number that starts at pos[0] and ends at the next space; pos moves past the space
    private static int nextInt(String line, int[] pos) {
        // Every number, the last one before the name included, must be followed by a space, or no
        // end is found.
        int end = line.indexOf(' ', pos[0]);
        int value = Integer.parseInt(line.substring(pos[0], end));
        pos[0] = end + 1;
        return value;
    }

    /**
     * Only the map owner always gets the hand menu, relabelled to select. Other players get it
     * only while Game state is 0; otherwise the current centerCommand is left as it was.
     */
    private void applyCursorMode() {
        if(ownerId == main.game.localPlayer.id) {
            centerCommand = ItemManager.getInstance().menuHand;
            // Changes the label on ItemManager's shared menuHand object, so the new label shows
            // wherever that command is used.
            centerCommand.label = Strings.selectLabel;
            leftCommand = menuDefault;
        } else {
            leftCommand = menuDefault;
            if(Game.instance.state == 0)
                centerCommand = ItemManager.getInstance().menuHand;
        }
    }

    /**
     * Puts the local player back on the board at the spawn point, resets its step count and points
     * the camera at the spawn scaled to screen pixels.
     */
    private void moveCameraToSpawn() {
        Board.addEntity(main.game.localPlayer);
        main.game.localPlayer.x = spawn.x;
        main.game.localPlayer.y = spawn.y;
        main.game.localPlayer.moveStep=0;
        Camera.getInstance().moveTo(spawn.x*BaseCanvas.scale,
                                      spawn.y*BaseCanvas.scale);
    }

    public void onShow() {
        // Opens the item manager's menu whenever the screen is shown.
        ItemManager.getInstance().openMenu();
    }

    /**
     * Switches to placement mode with select (3) and back (4) commands. The cursor starts at the
     * player's cell, for example x 60 with 24-pixel tiles gives tileX 2.
     */
    private void startPlacing() {
        centerCommand = new MenuCommand(Strings.selectLabel, 3);
        rightCommand = new MenuCommand(Strings.backLabel, 4);
        leftCommand = null;
        editing=true;
        tileX = main.game.localPlayer.x/Board.tileSize;
        tileY = main.game.localPlayer.y/Board.tileSize;
        // The avatar leaves the board while placing, so only the cursor and the hand mark the
        // position.
        Board.removeEntity(main.game.localPlayer);
    }

    /**
     * Same cursor start and avatar removal as startPlacing, without changing the commands or the
     * editing flag.
     */
    private void resetSelection() {
        Home.clearSelection();
        tileX = main.game.localPlayer.x/Board.tileSize;
        tileY = main.game.localPlayer.y/Board.tileSize;
        Board.removeEntity(main.game.localPlayer);
    }

    /**
     * Offers one entry for each other player. Each entry carries command 16 and the player's index
     * in Board.entities at the time of listing, which case 16 then reads.
     */
    private static void listOtherPlayers() {
        Vector items = new Vector();
        MapEntity avatar;
        for(int i=0 ; i < Board.entities.size() ; i++) {
            avatar = (MapEntity) Board.entities.elementAt(i);

            // every other player
            if(avatar.kind==0 &&
               avatar.id!=main.game.localPlayer.id) {
                items.addElement(new MenuCommand(avatar.name,
                    16, i));
            }
        }

        DialogManager.getInstance().showMenu(items, 0);
    }

    void openTerrainMenu() {
        resetSelection();

        // The snapshot is taken once only, so reopening the menu keeps the tiles from before the
        // first edit. The copy is made element by element, so later writes to Board.tiles leave it
        // unchanged.
        if(savedTiles == null) {
            savedTiles = new short[Board.tiles.length];
            for(int i=0 ; i < Board.tiles.length ; i++)
                savedTiles[i] = Board.tiles[i];
        }

        previewing = false;
        // Place runs onCommand case 0, back runs case 1, and select (5) reopens this terrain menu.
        centerCommand = placeMenu;
        rightCommand = backMenu;
        leftCommand = new MenuCommand(Strings.selectLabel, 5);

        Vector items = new Vector();

        // Only terrain prices with at least one cost are offered. The entry keeps the tilePrices
        // index, which case 17 uses to select it.
        for(int i=0 ; i < tilePrices.length; i++) {
            if(tilePrices[i].primaryCost != -1 || tilePrices[i].secondaryCost != -1) {
                items.addElement(new IconItem(tilePrices[i].name + "(" +
                    Game.instance.formatCost(tilePrices[i].primaryCost, tilePrices[i].secondaryCost, true) + ")", i, i));
            }
        }

        // Nothing is shown when no terrain price has a cost.
        if(items.size() > 0) {
            // Grid cells are 27 unscaled pixels, multiplied by the screen scale.
            DialogManager.getInstance().showGrid(items,
                Game.instance.listStyle,
                27*BaseCanvas.scale, 27*BaseCanvas.scale);
        }
    }

    /**
     * Leaves placing or moving mode and restores the usual soft keys. The right key is cleared so
     * that update can set the action menu again.
     */
    private void clearSelection() {
        selectedObject = -1;
        selectedIndex = -1;
        editing = false;
        previewing = false;
        applyCursorMode();
        rightCommand = null;

        // startPlacing and resetSelection take the avatar off the board, so it is put back at the
        // spawn point here.
        if(Board.findPlayer(main.game.localPlayer.id)==null)
            moveCameraToSpawn();
    }

    /**
     * Builds one menu entry for each distinct name prefix before a colon. Each entry carries
     * command 18 and the index of the first record found in that group. Records with no colon are
     * not listed.
     */
    private void openItemList() {
        Vector items = new Vector();
        StatsRecord tile;
        boolean added;
        for(int i = 0 ; i < DataTable.records.size() ; i++) {
            tile = (StatsRecord) DataTable.records.elementAt(i);

            if(tile.type == 0)
                continue;

            // A record is skipped unless mode is 4 or its type is 1 or 2.
            if(!(mode!=4 && (tile.type==1 ||
                             tile.type==2) ||
               mode==4)
               )
                continue;


            int colon = tile.name.indexOf(":");
            String prefix;
            if(colon != -1) {
                added = false;
                prefix = tile.name.substring(0, colon);
                // The prefix is added only when no entry with the same label exists yet, so
                // "Lamp:Red" and "Lamp:Blue" give a single "Lamp" entry.
                for(int j=0;j< items.size();j++) {
                    if(((MenuCommand)items.elementAt(j)).label.equals(prefix))
                        added = true;
                }
                if(added==false || items.size()==0) {
                    items.addElement(new MenuCommand(prefix, 18, i));
                }
            }
        }

        DialogManager.getInstance().showMenu(items, 2);
    }

    /**
     * Lists every record whose name contains filter anywhere, not only as its prefix, and clears
     * any current selection first.
     */
    private void filterItems(String filter) {
        clearSelection();

        Vector items = new Vector();

        StatsRecord tile;
        int idx;
        String name;
        String priceText;
        for(int i = 0 ; i < DataTable.records.size() ; i++) {
            tile = (StatsRecord) DataTable.records.elementAt(i);
            // Because this is a substring test, the filter "Lamp" matches "Lamp:Red" and also
            // "Desk:Lamp".
            idx = tile.name.indexOf(filter);

            if(tile.type==0)
                continue;

            if(idx==-1)
                continue;

            // Same type filter as openItemList: every nonzero type in mode 4, only types 1 and 2
            // otherwise.
            if((mode!=4 && (tile.type==1 ||
                            tile.type==2)) ||
               mode==4)
            {
                // The name is the text after the first colon. Without a colon indexOf gives -1, so
                // the whole name is used.
                name = tile.name.substring(tile.name.indexOf(":")+1);
                // The record's two prices are passed as the two cost values. buyTile passes
                // the same pair to the purchase prompt.
                priceText = Game.instance.formatCost(tile.price, tile.altPrice, true);
                // Each entry carries a SelectAction holding the record index and the filter, so
                // that the list can be rebuilt with the same filter.
                items.addElement(new ListItem("",
                                    new SelectAction(this, i, filter),
                                              tile, priceText, name));
            }
        }

        if(items.size() > 0) {
            // Unlike the terrain grid, these cells are 90 pixels and are not multiplied by the
            // scale. The callback is set only after the grid has been shown.
            DialogManager.getInstance().showGrid(items,
                Game.instance.listStyle,
                90, 90);
            DialogManager.callback = new ListCallback(this);
        }
    }

    // true when the tile cannot be placed at the cursor; shows the reason
    private boolean placementBlocked(StatsRecord t) {
        // For types other than 2 and 4, the cursor cell and every footprint cell, counted from the
        // cursor, must read 80. These types return here, so the duplicate test and the ground test
        // below run only for types 2 and 4.
        if(t.type!=2 && t.type!=4) {
            if(Board.cellFlags[tileY*Board.width+tileX] != 80) {
                Game.instance.showMessage(Strings.cannotPlace);
                return true;
            }

            Point p;
            for(int i=0;i<t.footprint.size();i++) {
                p = (Point) t.footprint.elementAt(i);
                if(Board.cellFlags[(tileY+p.y)*Board.width+(tileX+p.x)] != 80) {
                    Game.instance.showMessage(Strings.cannotPlace);
                    return true;
                }
            }

            return false;
        }

        String error="";

        MapObject existing;
        // The object being moved (selectedObject) is skipped, so putting it back on its own cell
        // does not count as a duplicate.
        for(int i=0 ; i < placedItems.size(); i++) {
            existing = (MapObject) placedItems.elementAt(i);
            if(i!=selectedObject &&
               existing.tileId==t.id &&  // prevent duplicates on one cell
               tileX == existing.x/Board.tileSize &&
               tileY == existing.y/Board.tileSize) {
                error = Strings.alreadyPlaced;
                break;
            }
        }

        if(!error.equals("")) {
            Game.instance.showMessage(error);
            return true;
        }

        if(t.type==2 || t.type==4) {
            // The cell above must be solid and the cursor cell must not be. For example, a cursor
            // in the top row gives pos below 0 and is refused.
            int pos = (tileY-1)*Board.width+tileX;
            if(pos<0 || Board.tiles[pos]<solidThreshold ||
               Board.tiles[tileY*Board.width+tileX] >= solidThreshold) {
                Game.instance.showMessage(Strings.needsGround);
                return true;
            }
        }

        return false;
    }

    /**
     * Adds an object to both the editor list and the board, marks its footprint cells and re-sorts
     * the draw order.
     */
    public void addItem(MapObject o) {
        // Adds one unscaled pixel to y when the object's cell lies just under a solid tile. The
        // cell from y/tileSize stays the same, for example y 48 becomes 49 and is still cell 2.
        if(isOnBoundary(o))
            o.y++;

        placedItems.addElement(o);
        Board.objects.addElement(o);
        applyTerrain(o);
        Board.sortObjects(Board.objects);
    }

    public void handleInput() {
        super.handleInput();

        // Outside editing, the frame is cleared and the avatar takes the keys itself.
        if(!editing) {
            // menu mode
            Game.instance.frame.clear();
            main.game.localPlayer.processInput();
            return;
        }

        boolean moved = false;
        // Only the first of keys 2, 4, 6 and 8 that is down acts, and at most one cell per call.
        if(Game.instance.isKeyDown(2)) {
            // A cell outside the map counts as blocked. A blocked neighbour still sets moved,
            // which re-centres the avatar and the selected object.
            if(!isBlockedCell(tileX, tileY-1))
                tileY--;
            if(tileY<0) tileY=0;
            moved = true;
        } else if(Game.instance.isKeyDown(4)) {
            if(!isBlockedCell(tileX-1, tileY))
                tileX--;
            if(tileX<0) tileX=0;
            moved = true;
            // Facing changes even when the neighbouring cell is blocked and the cursor stays put.
            main.game.localPlayer.facing=MapEntity.FLIP_X;
        } else if(Game.instance.isKeyDown(6)) {
            if(!isBlockedCell(tileX+1, tileY))
                tileX++;
            if(tileX>=Board.width) tileX=Board.width-1;
            moved = true;
            main.game.localPlayer.facing=0;
        } else if(Game.instance.isKeyDown(8)) {
            if(!isBlockedCell(tileX, tileY+1))
                tileY++;
            if(tileY>=Board.height) tileY=Board.height-1;
            moved = true;
        }

        // account for pointer taps
        if(Game.instance.pointerPressed) {
            // Camera and pointer are both in scaled pixels, so the sum is divided by the scaled
            // tile size. For example, camera x 100, pointer x 50, scale 2 and 24-pixel tiles give
            // (100+50)/48 = 3.
            int tapTileX = (Camera.getInstance().x+Game.instance.pointerX) /
                                          (Board.tileSize*BaseCanvas.scale);
            int tapTileY = (Camera.getInstance().y+Game.instance.pointerY) /
                                          (Board.tileSize*BaseCanvas.scale);
            // A tap on the cell the cursor already occupies runs the centre command, as the select
            // key would. The cursor then moves to the tapped cell in any case.
            if(tapTileX==tileX &&
                tapTileY==tileY &&
                centerCommand!=null) {
                centerCommand.execute();
            }

            tileX = tapTileX;
            tileY = tapTileY;
            // A tap beyond the map's right or bottom edge stops at its last cell, as the keys do.
            if(tileX>=Board.width) tileX=Board.width-1;
            if(tileY>=Board.height) tileY=Board.height-1;
            moved=true;
            // The tap is consumed so that it is handled only once.
            Game.instance.pointerPressed = false;
        }

        if(moved) {
            // Centres the avatar in the cell; 12 is half of a 24-pixel tile.
            main.game.localPlayer.x = tileX*Board.tileSize+12;
            main.game.localPlayer.y = tileY*Board.tileSize+12;

            // move selected object
            if(selectedObject!=-1 && placedItems.size()>0) {
                // The dragged object snaps to the top-left of the cursor cell. Its y changed, so
                // the draw order is sorted again.
                MapObject selected = (MapObject) placedItems.elementAt(selectedObject);
                selected.x = tileX*Board.tileSize;
                selected.y = tileY*Board.tileSize;
                Board.sortObjects(Board.objects);
            }

        }
    }

    /**
     * A cell is blocked when it lies outside the map, or its tile is -1 or the second-to-last
     * frame of the tile sheet.
     */
    private static boolean isBlockedCell(int checkTileX, int checkTileY) {
        if(checkTileX<0 || checkTileY<0 || checkTileX>=Board.width || checkTileY>=Board.height) return true;
        // Cells are stored row by row, so cell (x, y) is at y*width+x.
        if(Board.tiles[checkTileY*Board.width+checkTileX] !=
                Board.tileSheet.frameCount-2 &&
            Board.tiles[checkTileY*Board.width+checkTileX] !=
                -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Once nothing is being edited or previewed, the right key returns to the board's action menu,
     * but only when ItemManager has a default menu.
     */
    public void update() {
        ItemManager.getInstance().update();

        if(!editing && !previewing && rightCommand==null &&
                ItemManager.getInstance().defaultMenu != null) {
            rightCommand = Board.actionMenu;
        }
    }

    public void paint(Graphics g) {
        // The overlay is drawn first so that the base screen's painting lands on top of it.
        paintOverlay(g);
        super.paint(g);
    }

    /**
     * Drawing order: board, HUD back, grid and cursor, HUD front, hand and label, menus. The grid
     * and cursor are skipped while any menu is open.
     */
    public void paintOverlay(Graphics g) {
        // Clears the whole screen to black before the board is drawn.
        g.setColor(0);
        g.fillRect(0, 0, Game.instance.width, Game.instance.screenHeight);
        Board.paint(g);
        Game.instance.frame.paintBack(g);

        // The grid, the cursor, the hand and the label are in map space, seen through the camera.
        g.translate(-Camera.getInstance().x, -Camera.getInstance().y);
        // draw grid
        if(editing && Game.instance.currentMenu==null) {
            if(previewing || selectedObject != -1) {
                // outline allowed area
                if(selectedIndex != -1) {
                    StatsRecord t = (StatsRecord) DataTable.records.elementAt(selectedIndex);
                    // For types other than 2 and 4, every free cell except the cursor's own gets a
                    // green frame of 20 pixels inset by 2, inside a 24-pixel cell.
                    if(t.type!=2 &&
                        t.type != 4) {
                        for(int i=0; i < Board.cellFlags.length; i++) {
                            if((Board.cellFlags[i]==80) &&
                                !(i%Board.width == tileX && i/Board.width == tileY)) {
                                drawFrame(g, 2+(i%Board.width)*Board.tileSize, 2+(i/Board.width)*Board.tileSize, 0,20);
                            }
                        }
                    } else { // top edge of ground tiles
                        // Starting at index width skips the top row, which has no row above it, so
                        // i-width never goes below 0.
                        for(int i=0;i<Board.tiles.length;i++) {
                            if(i>=Board.width && Board.tiles[i]<solidThreshold &&
                               Board.tiles[i-Board.width]>=solidThreshold) {
                                drawFrame(g, 2+(i%Board.width)*Board.tileSize,
                                             2+(i/Board.width)*Board.tileSize,
                                             0, 20);
                            }
                        }
                    }
                }
            } else if(selectedIndex != -1) {
                // Runs when a terrain tile is chosen but nothing is being previewed or moved.
                for(int i=0;i<Board.tiles.length;i++) {
                    // regionMode 0, a solid tile selected, outlines solid cells whose tile has a
                    // terrain price. regionMode 1 outlines free cells. These are the cells
                    // onCommand case 0 accepts.
                    if(((regionMode == 0 && Board.tiles[i]>=solidThreshold &&
                            (Board.tiles[i]<tilePrices.length &&
                            (tilePrices[Board.tiles[i]].secondaryCost!=-1 || tilePrices[Board.tiles[i]].primaryCost!=-1))) ||
                            (regionMode==1 && Board.tiles[i]<solidThreshold))
                        )

                        drawFrame(g, 2+((i%Board.width)*Board.tileSize),
                                     2+((i/Board.width)*Board.tileSize),
                                     0, 20);
                }

                // preview selected tile at the cursor
                Board.tileSheet.drawRow(selectedIndex, tileX*Board.tileSize*BaseCanvas.scale, tileY*Board.tileSize*BaseCanvas.scale, 0, 0, g);
            }

            // draw selection
            drawFrame(g, tileX*Board.tileSize, tileY*Board.tileSize, 1,Board.tileSize);
        }
        g.translate(Camera.getInstance().x, Camera.getInstance().y);

        Game.instance.frame.paintFront(g);

        if(editing) {
            g.translate(-Camera.getInstance().x, -Camera.getInstance().y);
            if(previewing && selectedIndex != -1) {
                // display placed image
                StatsRecord t = (StatsRecord) DataTable.records.elementAt(selectedIndex);
                // The sprite is drawn at the cell plus the record's offsets, all multiplied by the
                // scale.
                DataTable.draw(g, t.spriteId, (tileX*Board.tileSize+t.offsetX)*BaseCanvas.scale,
                    (tileY*Board.tileSize+t.offsetY)*BaseCanvas.scale, 0);
            }

            if(Game.instance.currentMenu==null) {
                // draw hand
                g.drawImage(handImage, (tileX*Board.tileSize+12)*BaseCanvas.scale,
                        (tileY*Board.tileSize+handFrame)*BaseCanvas.scale,
                        Graphics.HCENTER | Graphics.BOTTOM);
            }


            // regionMode is set only by case 17 together with a tilePrices index, so
            // selectedIndex indexes tilePrices here. Text sits 40 unscaled pixels above the tile
            // top.
            if(regionMode != -1) {
                // name and cost of the selected tile
                Game.instance.font.drawText(g, tilePrices[selectedIndex].name + "(" +
                        Game.instance.formatCost(tilePrices[selectedIndex].primaryCost, tilePrices[selectedIndex].secondaryCost, true) + ")",
                    (tileX*Board.tileSize+12)*BaseCanvas.scale, (tileY*Board.tileSize-40)*BaseCanvas.scale,
                    2);
            }

            // Advances once per paint, running 0 to 5 and then back to 0.
            handFrame ++;
            if(handFrame>5)
                handFrame = 0;
            g.translate(Camera.getInstance().x, Camera.getInstance().y);
        }

        // The UI is drawn last so that it stays above the board and the overlays.
        Game.instance.drawUi(g);
    }

    // 0=green, 1=yellow
    private void drawFrame(Graphics g, int x, int y, int color, int size) {
        g.setColor(colors[color]);
        // Coordinates are unscaled pixels. drawRect covers width+1 pixels, so size-1 makes a frame
        // of size 24 cover exactly 24 unscaled pixels.
        g.drawRect(x*BaseCanvas.scale, y*BaseCanvas.scale, (size-1)*BaseCanvas.scale, (size-1)*BaseCanvas.scale);
    }

    /**
     * Requires avatarMap to be loaded, because its image sets the tile sheet and the bottom-row
     * test. Board.cellFlags is written, not allocated, here and must hold at least tiles.length
     * entries.
     */
    public void setupMap(byte mode, int ownerId, short[] tiles, byte mapWidth,
            Vector items, Vector players) {
        // Keeps the mode, the owner and the object list for the later menus and checks.
        this.mode = mode;
        this.ownerId = ownerId;
        this.placedItems = items;
        Board.width = mapWidth;
        // The height comes from integer division, for example 120 tiles with width 12 give 10
        // rows.
        Board.height = (short)(tiles.length/mapWidth);
        Board.tiles = tiles;

        // Mode 4 has its own icon; every other mode picks an icon offset by the mode.
        if(mode==4)
            Game.instance.frame.setIcon(111);
        else
            Game.instance.frame.setIcon(68+mode);

        Board.focusIndex=-1;

        // mark free and blocked cells, open the bottom border
        int openingX=-1;
        int openingCells=0;
        // Walks column by column. A tile below solidThreshold gives a free cell (80) and any other
        // tile gives a blocked cell (88).
        for(int i=0;i<mapWidth;i++) {
            for(int j=0;j<Board.height;j++) {
                if(Board.tiles[j*mapWidth+i] < solidThreshold)
                    Board.cellFlags[j*mapWidth+i] = 80;
                else
                    Board.cellFlags[j*mapWidth+i] = 88;
            }

            // A bottom-row cell holding the last row of the tile sheet is an opening. For example,
            // a 480-pixel image with 48-pixel scaled tiles has 10 rows, so tile 9 marks an
            // opening. It takes the tile from the row above and flag 21, which needs at least two
            // rows.
            if(Board.tiles[(Board.height-1)*mapWidth+i]==
               avatarMap.image.getHeight()/(Board.tileSize*BaseCanvas.scale)-1) {
                Board.tiles[(Board.height-1)*mapWidth+i] = Board.tiles[(Board.height-2)*mapWidth+i];
                Board.cellFlags[(Board.height-1)*mapWidth+i] = 21;

                openingCells++;

                // The left pixel edge of the first opening column. openingCells counts all opening
                // cells, whether or not they are next to each other.
                if(openingX==-1)
                    openingX=i*Board.tileSize;
            }
        }

        // default spawn
        spawn = new Point(openingX+openingCells*Board.tileSize/2,
                                    Board.height*Board.tileSize-30);
        main.game.localPlayer.x = spawn.x;
        main.game.localPlayer.y = spawn.y;
        // If the local player has a walker, it is aimed at the spawn and its path is reset.
        WalkingNpc npc = Board.findWalker(main.game.localPlayer.id);
        if(npc!=null) {
            npc.setTarget(main.game.localPlayer.x, main.game.localPlayer.y);
            npc.resetPath();
        }

        Camera.getInstance().setTheme(70+mode);

        // Frames are one scaled tile square, so the image must be loaded before this point.
        Board.tileSheet = new Sprite(avatarMap.image,
                Board.tileSize*BaseCanvas.scale, Board.tileSize*BaseCanvas.scale);

        // initialize players
        // Each player's current position becomes its origin. The local player is not added here;
        // moveCameraToSpawn adds it.
        for(int i=0;i<players.size();i++) {
            Label player = (Label) players.elementAt(i);
            player.originX = player.x;
            player.originY = player.y;
            if(player.id != main.game.localPlayer.id)
                Board.addEntity(player);
        }

        // place objects that have no position yet
        int lastX=0;
        int lastY=0;

        MapObject migrated;
        for(int i=0;i<placedItems.size();i++) {
            migrated = (MapObject) placedItems.elementAt(i);
            // A position of 0,0 counts as unset, so an object really placed at the top-left cell
            // is also moved.
            if(migrated.x == 0 && migrated.y == 0) { // unspecified locations
                boolean automatic = false;

                // put in the first free cell
                int pos = 0;
                for(;pos < Board.tiles.length;pos++) {
                    // Takes the first free cell in row order. applyTerrain then marks the object's
                    // footprint cells, so those cells no longer read as free for the objects after
                    // it.
                    if(Board.cellFlags[pos]==80) {
                        migrated.x = pos%Board.width*Board.tileSize;
                        migrated.y = (pos/Board.width*Board.tileSize);
                        lastX=migrated.x;
                        lastY=migrated.y;
                        automatic=true;
                        applyTerrain(migrated);

                        // The new cell is sent to the server, with 0,0 as the source cell.
                        Shop.getInstance().sendObject(migrated.tileId, 0, 0, migrated.x/Board.tileSize, migrated.y/Board.tileSize, migrated.transform);

                        break;
                    }
                }

                if(!automatic) {
                    migrated.x = lastX;
                    migrated.y = lastY;
                    Shop.getInstance().sendObject(migrated.tileId, 0, 0, migrated.x/Board.tileSize, migrated.y/Board.tileSize, migrated.transform);
                }
            }

            // The one-pixel boundary shift applies to every object, whether or not it was placed
            // automatically.
            if(isOnBoundary(migrated))
                migrated.y++;
        }

        ItemManager.getInstance();
        ItemManager.resetItems();

        // populate board
        for(int i=0;i<placedItems.size();i++) {
            MapObject o = (MapObject) placedItems.elementAt(i);
            Board.objects.addElement(o);
            applyTerrain(o);
        }
        Board.sortObjects(Board.objects);

        // onEnter sets the owner or visitor soft keys for this map.
        onEnter();

        Game.instance.repaint();
    }

    private static boolean isOnBoundary(MapObject o) {
        // Only types other than 2 and 4 are tested. For an object at cell (3,5) on a map 10 wide,
        // the result is true when tile 43 is solid and tile 53 is not; in the top row pos is
        // negative and the result is false.
        if(DataTable.byId(o.tileId).type!=2 &&
                DataTable.byId(o.tileId).type!=4) {
            int pos = (o.y/Board.tileSize-1)*Board.width+o.x/Board.tileSize;
            if(pos>=0 && Board.tiles[pos]>=solidThreshold &&
                    Board.tiles[(o.y/Board.tileSize)*Board.width+o.x/Board.tileSize] <
                    solidThreshold) {
                return true;
            }
        }

        return false;
    }

    private AvatarMap loadAvatarMap() {
        // The stream holds a short version, a short solidThreshold and then the image bytes up to
        // the end.
        DataInputStream in = GameUtils.openStream("avatarTileMap");
        if(in==null)
            return null;

        avatarMap = new AvatarMap();
        byte[] buf;
        try {
            avatarMap.version = in.readShort();
            // The threshold is static and is written before the image is decoded, so it keeps this
            // value even when decoding fails.
            solidThreshold = in.readShort();

            // available() gives the size of the image data that remains after the two shorts.
            buf = new byte[in.available()];
            in.read(buf);
            avatarMap.image = GameUtils.decodeImage(buf);
            in.close();
        } catch (Exception e) {
            // On failure no map is loaded, so the caller asks the server for it.
            e.printStackTrace();
            avatarMap = null;
        }

        return avatarMap;
    }

    public void onCommand(int index, int param) {
        switch(index) {
            case 0:
                // Places the chosen terrain tile at the cursor. Changes go only into Board.tiles;
                // nothing is sent until case 1.
                if(selectedIndex != -1) {
                    // attempt to place
                    int pos = tileY*Board.width+tileX;

                    // cell is blocked, or its tile has no terrain price
                    if(Board.tiles[pos]>=tilePrices.length ||
                            tilePrices[Board.tiles[pos]].secondaryCost==-1 &&
                            tilePrices[Board.tiles[pos]].primaryCost==-1) {
                        Game.instance.showMessage(Strings.cannotPlace);
                        return;
                    }

                    // wrong tile
                    if((selectedIndex < solidThreshold &&
                            Board.tiles[pos]>=solidThreshold) ||
                            (selectedIndex >= solidThreshold &&
                            Board.tiles[pos]<solidThreshold)) {
                        Game.instance.showMessage(Strings.cannotPlace);
                        return;
                    }
                    savedX = tileX;
                    savedY = tileY;
                    Board.tiles[tileY*Board.width+tileX] = (short) selectedIndex;
                }
                break;
            // Finishes terrain editing, clears the tile choice and puts the avatar back at the
            // spawn point.
            case 1:
                {
                    selectedIndex = -1;
                    regionMode = -1;
                    savedX = -1;
                    savedY = -1;

                    // send the tiles only when something changed
                    boolean changed = false;
                    // The tiles are compared with the snapshot and sent only when at least one
                    // differs. The snapshot itself is kept; after an undo there is none, and
                    // nothing changed.
                    for(int i=0;savedTiles!=null && i<savedTiles.length;i++) {
                        if(savedTiles[i] != Board.tiles[i]) {
                            changed = true;
                            break;
                        }
                    }
                    if(changed) {
                        // The whole tile array is sent, with 0 as the second argument, and a wait
                        // screen is shown.
                        Shop.getInstance().sendTiles(Board.tiles, 0);
                        Game.instance.showWait();
                    }
                    moveCameraToSpawn();
                    editing = false;
                    applyCursorMode();
                    rightCommand = null;
                }
                break;
            case 2:
                {
                    // The owner gets storage (1), edit (2), other players (3) and text (4); every
                    // player gets items (5). onMenuSelect handles these numbers.
                    Vector items = new Vector();
                    if(this.ownerId == main.game.localPlayer.id) {
                        items.addElement(new MenuCommand(Strings.storage, 1));
                        items.addElement(new MenuCommand(Strings.edit, 2));
                        // Counts entities of kind 0, the local player included, so the entry
                        // appears only when someone else is present.
                        int playerCount = 0;
                        for(int i = 0 ; i < Board.entities.size() ; i++) {
                            if(((MapEntity)Board.entities.elementAt(i)).kind==0)
                                playerCount++;
                        }
                        if(playerCount>1)
                            items.addElement(new MenuCommand(Strings.otherPlayers, 3));
                        items.addElement(new MenuCommand(Strings.enterText, 4));
                    }

                    items.addElement(new MenuCommand(Strings.itemsLabel, 5));

                    DialogManager.getInstance().showMenu(items, 0);
                }
                break;
            case 3:
                {
                    Vector items = new Vector();
                    // Rotate (12) and remove (13) go to onMenuSelect.
                    items.addElement(new MenuIconItem(Strings.moveLabel));
                    items.addElement(new MenuCommand(Strings.rotate, 12));
                    items.addElement(new MenuCommand(Strings.remove, 13));
                    DialogManager.getInstance().showMenu(items, 2);

                    // place the menu above the cursor
                    DialogManager dialog = DialogManager.getInstance();
                    // The menu is centred on the cursor cell in screen pixels and raised above it.
                    // Only the left and top edges are clamped.
                    int menuX = tileX*Board.tileSize*BaseCanvas.scale - Camera.getInstance().x - DialogManager.getInstance().width/2 + 12;
                    int menuY = tileY*Board.tileSize*BaseCanvas.scale - Camera.getInstance().y - DialogManager.getInstance().height - 12;
                    dialog.x = menuX;
                    dialog.y = menuY;
                    if(dialog.x < 0)
                        dialog.x = 0;
                    if(dialog.y < 0)
                        dialog.y = 0;
                }
                break;
            case 4:
                // Back from placement mode.
                clearSelection();
                break;
            case 5:
                openTerrainMenu();
                break;
            case 8:
                // The help page leaves the keys, and the engine's overlay goes back to an empty page.
                Game.instance.close(HelpPage.getInstance());
                Game.instance.overlay = new HelpPage();
                break;
            case 50:
                // Sends the tiles with 1 as the second argument.
                Shop.getInstance().sendTiles(Board.tiles, 1);
                Game.instance.showWait();
                break;
            case 51:
                // undo all changes
                Board.tiles = savedTiles;
                // The snapshot array itself becomes the board, not a copy. Nulling it makes the
                // next openTerrainMenu take a fresh one.
                savedTiles=null;

                ResourceLoader.reset();
                break;
            case 53:
                // Runs after the clear confirmation that case 14 of onMenuSelect asks with command
                // 53.
                Messenger.getInstance().clear(0);
                Game.instance.showWait();
                break;
            case 100:
                // Sends the text typed into the prompt that case 4 of onMenuSelect opens with
                // command 100.
                Shop.getInstance().sendText(Game.instance.prompt.getText(), 0, 0);
                Game.instance.repaint();
                break;
            case 101:
                // Sends the text from the prompt that promptMessage opens with command 101.
                Messenger.getInstance().sendMessage(Game.instance.prompt.getText());
                break;
            default:
                break;
        }
    }

    /**
     * Counts the placed objects on o's cell, o included when it is still in the list. Only when
     * there is exactly one are its footprint cells set back to free (80).
     */
    private void clearTerrain(MapObject o) {
        int count = 0;
        MapObject other;
        for(int i=0;i<placedItems.size();i++) {
            other = (MapObject) placedItems.elementAt(i);
            if(other.x/Board.tileSize==o.x/Board.tileSize && other.y/Board.tileSize==o.y/Board.tileSize) {
                count++;
            }
        }

        if(count==1) { // only object here
            StatsRecord tile = DataTable.byId(o.tileId);
            Point p;
            for(int i=0;i<tile.footprint.size();i++) {
                p = (Point) tile.footprint.elementAt(i);
                Board.cellFlags[(o.y/Board.tileSize+p.y)*Board.width+(o.x/Board.tileSize+p.x)] = 80;
            }
        }
    }

    /**
     * Here o.x and o.y are cell coordinates, while placed objects hold pixels. For example, a
     * placed x of 72 matches o.x 3 with 24-pixel tiles. The first object with the same cell and
     * tile id is removed.
     */
    public void removeItem(MapObject o) {
        MapObject existing = null;
        MapObject placed;
        for(int i=0;i<placedItems.size();i++) {
            placed = (MapObject) placedItems.elementAt(i);
            if(placed.x/Board.tileSize==o.x && placed.y/Board.tileSize==o.y &&
               placed.tileId==o.tileId) {
                existing = placed;
                break;
            }
        }
        // Runs before the removal, while the object still counts in clearTerrain, so its cell is
        // freed when it was the only object there.
        clearTerrain(existing);

        // The object is removed from both the board and the editor list, which setupMap and
        // addItem fill together.
        Board.objects.removeElement(existing);
        placedItems.removeElement(existing);

        ResourceLoader.reset();
        Game.instance.repaint();
    }

    /**
     * Tile ids below this value are free ground and ids at or above it are solid. It is read from
     * the tile map stream.
     */
    static short solidThreshold=0;
    public void applyTerrain(MapObject o) {
        StatsRecord tile = DataTable.byId(o.tileId);

        // The tile id is tested before the layer: floor 112, wall 111, layer 1 gives 79, layer 2
        // gives 67, anything else 88. None of these is 80, so placementBlocked treats every marked
        // cell as taken.
        int flag = 88;
        if(tile.id==floorTileId)
            flag = 112;
        else if(tile.id==wallTileId)
            flag = 111;
        else if(tile.layer==1)
            flag = 79;
        else if(tile.layer==2)
            flag = 67;

        Point p;
        // Only the footprint cells are marked. The object's own cell is marked only when its
        // footprint includes offset (0,0).
        for(int i=0;i<tile.footprint.size();i++) {
            p = (Point) tile.footprint.elementAt(i);
            Board.cellFlags[(o.y/Board.tileSize+p.y)*Board.width+
                (o.x/Board.tileSize+p.x)] = (short) flag;
        }
    }

    public void onMapData(int type, int zone, short version, Vector players) {
        // Type 0 is this player's map data. Any other type carries other players' modes.
        if(type==0) {
            main.game.localPlayer.mode = (byte) zone;
            ItemManager.getInstance().show();

            // load the avatar tile map, or request it when missing or outdated
            boolean loaded;
            // The tile map is loaded from the stream once. A missing map or a version other than
            // the server's leads to a request with message -73; with no map at all, a placeholder
            // keeps the server's version.
            if(avatarMap == null) {
                loadAvatarMap();
                if(avatarMap != null && version == avatarMap.version) {
                    loaded = true;
                } else {
                    if(avatarMap == null) {
                        avatarMap = new AvatarMap();
                        avatarMap.version = version;
                    }
                    MessageHandler shop = Shop.getInstance();
                    shop.begin((byte) -73);
                    shop.send();
                    loaded = false;
                }
            } else {
                loaded = true;
            }

            if(loaded) {
                // Once the map data is ready, a pending room is requested first and the marker is
                // cleared so that it is requested only once.
                if(ItemManager.pendingRoom!=-1) {
                    Shop.getInstance().requestRoom(ItemManager.pendingRoom);
                    ItemManager.pendingRoom=-1;
                    return;
                }
                Game.instance.loadState = 1;
                Game.instance.repaint();
                return;
            }
            Game.instance.loadState = 1;
        } else { // modes of other players
            Label player;
            Label known;
            for(int i=0;i<players.size();i++) {
                player = (Label) players.elementAt(i);
                // Each player's mode is copied onto the matching lobby entry; players the lobby
                // does not know are skipped.
                known = Lobby.findPlayer(player.id);
                if(player == null || known == null) continue;
                known.mode = player.mode;
            }
            Game.instance.repaint();
            openLobby();
        }
    }

    public void handleCommand(int index) {
        // The game dispatches the command to this screen before the base screen handles it.
        Game.instance.dispatch(index, this);
        super.handleCommand(index);
    }

    public void sendChat(String text) {
        // Text that is empty or only whitespace is not sent.
        if(text.trim().equals(""))
            return;

        ChatService.getInstance().send(text);
    }

    public void openLobby() {
        // A missing player list is requested and the method returns; nothing is shown until it is
        // called again. A pending refresh is handled the same way.
        if(Lobby.players==null) {
            // not downloaded yet
            Game.instance.showWait();

            PlayerListService.getInstance().request();
            Lobby.viewMode = 2;
            return;
        }

        if(Lobby.needsRefresh) {
            Lobby.needsRefresh = false;

            Game.instance.showWait();

            Shop.getInstance().requestList(1);
            return;
        }

        Vector filtered = new Vector();
        Label player;
        for(int j=0;j<Lobby.players.size();j++) {
            player = (Label) Lobby.players.elementAt(j);

            // players in this map mode
            if(player.mode==mode)
                filtered.addElement(player);
        }

        if(filtered.size()==0) {
            // With no match, the lobby is left if it is on screen, and a message is shown.
            if(Game.instance.currentScreen==Lobby.getInstance()) {
                Lobby.getInstance().previousScreen.enter();
            }
            Game.instance.showMessage(Strings.noPlayers);
            return;
        }

        // The lobby is entered first; then the list is set and refreshed. Its select command is
        // put on the centre key only while Game state is 0.
        Lobby.getInstance().enter();
        Lobby.shown = filtered;
        Lobby.getInstance().refreshList();
        Lobby lobby = Lobby.getInstance();
        lobby.selectMenu = new MenuCommand(Strings.selectLabel, 3);
        if(Game.instance.state==0)
            lobby.centerCommand = lobby.selectMenu;
    }

    public void onMenuSelect(int action, int index) {
        int objectIndex = -1;
        MapObject o;
        // Finds the first placed object whose cell is the cursor cell. Cases 11, 12 and 13 act on
        // it.
        for(int i=0;i<placedItems.size();i++) {
            o = (MapObject) placedItems.elementAt(i);
            if(o.x/Board.tileSize==tileX && o.y/Board.tileSize==tileY) {
                objectIndex = i;
                break;
            }
        }

        MapObject selected = null;
        if(objectIndex != -1)
            selected = (MapObject) placedItems.elementAt(objectIndex);

        MessageHandler messenger;
        switch(action) {
            case 1:
                messenger = Messenger.getInstance();
                // Sends message -87 with nothing in it.
                messenger.begin((byte) -87);
                messenger.send();
                break;
            case 2:
                Vector selections = new Vector();
                selections.addElement(new MenuCommand(Strings.addObject, 6));
                selections.addElement(new MenuCommand(Strings.editTerrain, 7));
                // Moving objects is offered only when at least one object is placed.
                if(placedItems.size()>0) {
                    selections.addElement(new MenuCommand(Strings.moveObjects, 8));
                }

                DialogManager.getInstance().showMenu(selections,
                    2);
                break;
            case 3:
                listOtherPlayers();
                break;
            case 4:
                Game.instance.prompt.open(Strings.textLabel + ":",
                        100, 2);
                break;
            case 5:
                ItemManager.getInstance().openMenu();
                break;
            case 6:
                openItemList();
                break;
            case 7:
                // Editing starts before the prices arrive, so the cursor is active while the
                // request with message -43 is pending.
                editing = true;

                // The terrain prices are fetched once. Later calls go straight to the menu.
                if(tilePrices==null) {
                    // preload
                    if(tilePrices==null) {
                        Home.clearSelection();
                        MessageHandler shop = Shop.getInstance();
                        shop.begin((byte) -43);
                        shop.send();
                        Game.instance.showWait();
                    }
                } else {
                    openTerrainMenu();
                }
                break;
            case 8:
                startPlacing();
                break;
            case 11:
                if(objectIndex==-1) {
                    Game.instance.showMessage(Strings.noObjectHere);
                    return;
                }

                // An index into placedItems. selectedIndex below becomes a DataTable record index
                // here, while case 17 sets it to a tilePrices index.
                selectedObject = objectIndex;

                // select icon
                for(int i=0;i<DataTable.records.size();i++) {
                    StatsRecord t = (StatsRecord) DataTable.records.elementAt(i);
                    if(t.id==selected.tileId) {
                        selectedIndex = i;
                        break;
                    }
                }

                leftCommand = null;
                rightCommand = null;

                // The object's cells are freed before the move starts, so placementBlocked does
                // not see the object blocking itself.
                clearTerrain(selected);

                // Records the starting cell and tile id, and the confirm command hands the object
                // to ChooseAction.
                moveStart = new Point(tileX, tileY, selected.tileId);
                centerCommand = new MenuCommand(Strings.confirm,
                        new ChooseAction(this, selected));

                break;
            case 12:
                if(objectIndex==-1) {
                    Game.instance.showMessage(Strings.noObjectHere);
                    return;
                }

                // Rotation toggles between 0 and FLIP_X. The same tile is sent as both source and
                // target.
                if(selected.transform==0) {
                    selected.transform=MapEntity.FLIP_X;
                } else {
                    selected.transform=0;
                }
                Shop.getInstance().sendObject(selected.tileId, tileX,
                    tileY, tileX, tileY, selected.transform);
                break;
            case 13:
                // Wall objects get the same "no object here" message as an empty cell.
                if(objectIndex==-1 || selected.tileId==wallTileId) {
                    Game.instance.showMessage(Strings.noObjectHere);
                    return;
                }

                // Removal happens only after the player confirms.
                Game.instance.showDialog(Strings.confirmRemove,
                    new RemoveAction(selected));
                break;
            case 14:
                GameCanvas.getInstance().hide();
                // Command 53 runs onCommand case 53 once the player confirms.
                Game.instance.askConfirm(Strings.confirmClear,
                        53);
                break;
            case 15:
                {
                    // Three help panels, each with layout 2, with the first one active.
                    Style[] panels = new Style[3];
                    for(int i=0;i<panels.length;i++) {
                        panels[i] = new Style();
                        panels[i].layout=2;
                    }

                    panels[0].setActive(true);

                    MenuCommand miDone = new MenuCommand(Strings.backLabel, new PanelAction(panels));
                    GameCanvas.getInstance().hide();
                    HelpPage.getInstance().open(panels, Strings.helpTitle,
                            Strings.helpText, miDone);

                    Game.instance.overlay = HelpPage.getInstance();
                    // The done command uses number 8, which runs onCommand case 8 to close the
                    // help page.
                    HelpPage.getInstance().leftCommand = new MenuCommand(Strings.done, 8);
                }
                break;
            case 16:
                // index is the Board.entities position stored by listOtherPlayers, and it is
                // checked against the current size.
                if(index < Board.entities.size()) {
                    MapEntity avatar = (MapEntity) Board.entities.elementAt(index);
                    Shop.getInstance().visitPlayer(avatar.id);
                    return;
                }
                break;
            case 17:
                // The loop only checks that index is a valid tilePrices index. Any other index
                // changes nothing.
                for(int v=0;v<tilePrices.length;v++) {
                    if(v==index) {
                        if(savedX!=-1) {
                            tileX = savedX;
                            tileY = savedY;
                            main.game.localPlayer.x = savedX*Board.tileSize;
                            main.game.localPlayer.y = savedY*Board.tileSize;
                            Camera.getInstance().moveTo(main.game.localPlayer.x*BaseCanvas.scale,
                                                          main.game.localPlayer.y*BaseCanvas.scale);
                        }
                        selectedIndex = v;
                        // regionMode follows the side of solidThreshold the chosen tile is on, for
                        // the outline and onCommand checks.
                        if(selectedIndex < solidThreshold)
                            regionMode=1;
                        else
                            regionMode = 0;
                    }
                }
                break;
            case 18:
                // The loop only finds the record at index. It uses the same type filter as
                // openItemList and then lists the records matching the record's name prefix.
                for(int i=0;i<DataTable.records.size();i++) {
                    if(i==index) {
                        StatsRecord t = (StatsRecord) DataTable.records.elementAt(i);

                        if(t.type==0)
                            continue;

                        if(!(mode!=4 && (t.type==1 ||
                                         t.type==2) ||
                           mode==4)
                           )
                            continue;


                        int colon = t.name.indexOf(":");
                        if(colon != -1) {
                            filterItems(t.name.substring(0, colon));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public void openInventory(Vector myInventory, Vector myStorage, int sortMode,
            byte editMode) {
        // The lists and settings are stored even when nothing is shown, so onPickResult and
        // refreshInventory can use them.
        this.inventory = myInventory;
        this.storedItems = myStorage;
        this.sortMode = sortMode;
        this.category = editMode;
        Vector inventoryTab = ItemManager.getInstance().filterByOwner(myInventory, main.game.localPlayer.id,
                3);
        Vector storageTab = ItemManager.getInstance().filterByOwner(myStorage, main.game.localPlayer.id, 2);
        // While the grid menu is on screen, the tabs are not rebuilt.
        if(Game.instance.currentScreen==GridMenu.instance)
            return;

        GameCanvas.getInstance().active = true;
        GameCanvas.getInstance().setTabs(new String[]{Strings.myItems, Strings.storage},
                new Vector[]{inventoryTab, storageTab}, null);
        MenuCommand miOk = ItemManager.getInstance().createRemoveCommand(myInventory, 1, 1, false);
        MenuCommand miMenu = new MenuCommand(Strings.menu, new HelpAction());
        // The first command slot holds the remove command from ItemManager and the second the help
        // menu.
        GameCanvas.getInstance().commands[0] = miOk;
        GameCanvas.getInstance().commands[1] = miMenu;

        if(Game.instance.currentScreen!=GameCanvas.getInstance())
            GameCanvas.getInstance().enter();
    }

    public static void promptMessage() {
        Game.instance.prompt.open(Strings.textLabel,
            101, 2);
    }

    public void onPickResult(boolean accepted, String message) {
        if(accepted==false) {
            Game.instance.showMessage(message);
            return;
        }

        // The selected tab and row pick the item. Tab 0 moves an item from the inventory to
        // storage; any other tab moves it back.
        int tab = GameCanvas.selectedTab;
        int row = GameCanvas.selectedIndex;

        if(tab==0) {
            ItemInfo mine = (ItemInfo) inventory.elementAt(row);
            storedItems.addElement(mine);
            inventory.removeElement(mine);
        } else {
            ItemInfo other = (ItemInfo) storedItems.elementAt(row);

            inventory.addElement(other);
            storedItems.removeElement(other);
        }

        // The tabs are rebuilt from the changed lists.
        refreshInventory();

        Game.instance.repaint();
    }

    public void refreshInventory() {
        // The tab and row are captured before hide and openInventory and written back afterwards.
        int tab = GameCanvas.selectedTab;
        int row = GameCanvas.selectedIndex;

        GameCanvas.getInstance().hide();
        openInventory(inventory, storedItems, sortMode, category);

        GameCanvas.selectedTab = tab;
        GameCanvas.getInstance().rebuildTab();
        // A row past the end of the rebuilt tab goes back to 0. For example, after moving the last
        // of 3 items away, row 2 is at least size 2, so it becomes 0.
        if(row>=GameCanvas.getInstance().tabItems[tab].size())
            row=0;
        GameCanvas.selectedIndex = row;
        GameCanvas.getInstance().updateSelection();

        Game.instance.indicator.setRow(GameCanvas.selectedIndex);
    }

    public void openStoreItems(final byte scene, final String title, final String[] texts,
            final short[] ids, final short[] categories, final String[] details,
            final String[] keys, final int[] price, final short[] icons) {
        ItemManager.getInstance();
        ItemManager.setOwner(main.game.localPlayer);

            Vector items = new Vector();
            // Builds one entry for each text. Every array except price must be at least as long as
            // texts; when price is null each entry gets -1.
            for(int i=0;i<texts.length;i++) {
                items.addElement(new ListEntry(Strings.selectLabel,
                 new DelayedStoreAction(
                        scene, categories[i], keys[i]), i, texts[i], ids[i],
                        details[i], price==null?-1:price[i], icons[i]));
            }

            // With no texts, the store screen is not entered.
            if(items.size()>0) {
                GameCanvas.getInstance().enter();
                GameCanvas.storeMode=true;
                GameCanvas.getInstance().setTabs(new String[]{title},
                        new Vector[]{items}, null);
            }
    }

    /**
     * These package-level static helpers let other classes in the package reach the private
     * members of a given screen; each one reads, writes or calls a single member.
     */
    static void resetSelectionOf(MapEditorScreen screen) {
        screen.resetSelection();
    }

    static int savedXOf(MapEditorScreen screen) {
        return screen.savedX;
    }

    static void setTileX(MapEditorScreen screen, int tileX) {
        screen.tileX = tileX;
    }

    static int savedYOf(MapEditorScreen screen) {
        return screen.savedY;
    }

    static void setTileY(MapEditorScreen screen, int tileY) {
        screen.tileY = tileY;
    }

    static void setSelectedIndex(MapEditorScreen screen, int selectedIndex) {
        screen.selectedIndex = selectedIndex;
    }

    static int tileXOf(MapEditorScreen screen) {
        return screen.tileX;
    }

    static void setSavedX(MapEditorScreen screen, int savedX) {
        screen.savedX = savedX;
    }

    static int tileYOf(MapEditorScreen screen) {
        return screen.tileY;
    }

    static void setSavedY(MapEditorScreen screen, int savedY) {
        screen.savedY = savedY;
    }

    // asks for the purchase of the tile at the given record index unless it cannot be placed
    static void buyTile(MapEditorScreen screen, int recordIndex, String filter) {
        // recordIndex is a DataTable record index. When placement is blocked, placementBlocked has
        // already shown the reason and no purchase is offered.
        StatsRecord tile = (StatsRecord) DataTable.records.elementAt(recordIndex);
        if(!screen.placementBlocked(tile)) {
            // The record's price and altPrice are offered as two ways to pay, plus a cancel
            // action.
            Game.instance.confirmPurchase(tile.price, tile.altPrice, new PayAction(screen, tile, filter),
                    new PayAltAction(screen, tile, filter), new CancelBuyAction(screen));
        }
    }

    static void openItemListOf(MapEditorScreen screen) {
        screen.openItemList();
    }

    /**
     * Shows the reason as well when it returns true, as placementBlocked does.
     */
    static boolean placementBlockedFor(MapEditorScreen screen, StatsRecord tile) {
        return screen.placementBlocked(tile);
    }

    static Point moveStartOf(MapEditorScreen screen) {
        return screen.moveStart;
    }

    static boolean checkBoundary(MapObject o) {
        // Exposes the one-row boundary test that addItem and setupMap use.
        return isOnBoundary(o);
    }

    static void startPlacingOf(MapEditorScreen screen) {
        screen.startPlacing();
    }

    static void filterItemsOf(MapEditorScreen screen, String filter) {
        screen.filterItems(filter);
    }

    static void clearSelectionOf(MapEditorScreen screen) {
        screen.clearSelection();
    }
}
