package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import BelmeTec.LuckyWheel;

/**
 * The in-world screen the splash hands over to: the world of World with the local player moved
 * by the keys or a tap, the grid menu on the left soft key, the selected unit's actions on fire and
 * the chat on the right soft key. The world's server messages (78 to 85) fill it.
 */
public final class WorldScreen extends BaseScreen implements Action {
    public static WorldScreen instance;
    public static boolean ready;
    public static boolean inGame;

    public static WorldScreen instance() {
        // Built on first use and kept afterwards.
        return instance == null ? (instance = new WorldScreen()) : instance;
    }

    public void enter() {
        leftCommand = new MenuCommand(Strings.menu, 0);
        centerCommand = new MenuCommand(Strings.selectLabel, 1);
        rightCommand = new MenuCommand(Strings.chatLabel, 2);
        super.enter();
    }

    public void onCommand(int index, int param) {
        if (index == 0) {
            GridMenu.instance().populateMainItems();
        } else if (index == 1) {
            World.instance().showActions();
        } else if (index == 2) {
            Game.instance.prompt.showWithAction(Strings.chatLabel, this, 0);
        }
    }

    /** The chat prompt's OK: to the selected avatar by name, else as a line or command. */
    public void execute() {
        String text = Game.instance.prompt.getText();
        Game.instance.hideMenu();
        // With nothing selected, or with the local player selected, the text goes out as a plain
        // line or command.
        Label to = World.selectedUnit;
        (to != null && to != main.game.localPlayer ? new ChatAction(to.name, text) : new ServerCommandAction(text)).execute();
    }

    /** The server's state message 9: the world is shown afresh. */
    public void tick() {
        Game.instance.repaint();
    }

    /** A tap on the selected unit opens its grid menu; elsewhere on the map the player walks there. */
    public void handleInput() {
        super.handleInput();
        Game game = Game.instance;
        // Only taps above the first soft-key slot reach the map.
        if (game.pointerPressed && game.pointerY < game.slots[0].top) {
            // The tap is consumed so it acts only once.
            game.pointerPressed = false;
            Camera camera = Camera.getInstance();
            // Screen to map: the camera offset is added, then the sum is divided by scale.
            // Example: camera 100, tap 20 and scale 2 give 60.
            int x = (camera.x + game.pointerX) / BaseCanvas.scale, y = (camera.y + game.pointerY) / BaseCanvas.scale;
            Label unit = World.selectedUnit;
            // The hit box spans x within 7 of the unit and the 16 rows above its feet; the feet
            // row itself is excluded.
            if (unit != null && GameUtils.abs(x - unit.x) < 8 && y < unit.y && y >= unit.y - 16) {
                GridMenu.instance().populateSecondaryItems();
                return;
            }
            main.game.localPlayer.moveTo(x, y);
        }
        // Key movement still runs every frame, after any tap handling.
        main.game.localPlayer.processInput();
    }

    public void update() {
        World.instance().update();
    }

    public void onKey(int keyCode) {
        World.instance().onKey(keyCode);
    }

    public void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    public void paintOverlay(Graphics g) {
        World.instance().paint(g);
        ScrollScreen.instance().paintOverlay(g);
        LuckyWheel.drawStatus(g);
    }

    /** The world's messages, each laid out in the comment of its case. */
    public void handle(Message message) throws IOException {
        DataInputStream in = message.reader;
        PlayerInfo player = main.game.localPlayer;
        switch (message.type) {
        case 78: // map: [localId:int][name:UTF][width:byte][height:byte][width*height tile:byte][startX:short][startY:short]
            player.id = in.readInt();
            player.name = in.readUTF();
            Board.width = in.readUnsignedByte();
            Board.height = in.readUnsignedByte();
            // The size comes from two unsigned bytes, so the board is at most 255 by 255. Each
            // tile is 0 to 255.
            Board.tiles = new short[Board.width * Board.height];
            for (int i = 0; i < Board.tiles.length; i++) {
                Board.tiles[i] = (short) in.readUnsignedByte();
            }
            Images.setBundle(Strings.worldImages);
            // The tile sheet loads from the world bundle, which is released right afterwards. No
            // input is read in between.
            Board.tileSheet = Sprite.load("tiles", Board.tileSize * BaseCanvas.scale, Board.tileSize * BaseCanvas.scale);
            Images.release();
            WalkingNpc.images[0] = WalkingNpc.images[1] = Board.shadow;
            // The start position follows the tiles in the message, so the reads must stay in this
            // order.
            Board.startX = player.startX = player.x = in.readShort();
            Board.startY = player.startY = player.y = in.readShort();
            // Old entities are removed before the player is re-added, so after a map message the
            // player is alone on the board.
            Board.entities.removeAllElements();
            Board.objects.removeAllElements();
            Board.addEntity(player);
            // This clears any selection left over from the previous map.
            World.instance().selectUnit(null);
            ResourceLoader.reset();
            return;
        case 79: { // an avatar moves: [id:int][x:short][y:short][state:byte]
            // The avatar must already be on the board.
            Label avatar = Board.findPlayer(in.readInt());
            int x = in.readShort();
            // x is compared before it is stored. A move left flips the avatar, a move right
            // unflips it, and a purely vertical move keeps its facing.
            avatar.facing = x < avatar.x ? MapEntity.FLIP_X : x > avatar.x ? 0 : avatar.facing;
            avatar.x = x;
            avatar.y = in.readShort();
            avatar.state = in.readByte();
            return;
        }
        case 80: { // a pet follows its owner: [ownerId:int, also the pet's id][itemId:short]
            int id = in.readInt();
            Label owner = Board.findPlayer(id);
            owner.petItemId = in.readShort();
            // The pet shares its owner's id, so any earlier walker with that id is replaced.
            Board.removeEntity(Board.findWalker(id));
            WalkingNpc pet = new WalkingNpc(owner);
            pet.id = id;
            Board.addEntity(pet);
            return;
        }
        case 81: { // a dropped item: [id:int][state:byte][kind:byte][itemId:short][power:int][x:short][y:short][toX:short][toY:short]
            int id = in.readInt();
            byte state = in.readByte();
            byte kind = in.readByte();
            short itemId = in.readShort();
            int power = in.readInt();
            // An item with this id is reused. kind, itemId and power are read either way to keep
            // the stream in step, but only a new item uses them.
            ItemSprite item = (ItemSprite) Board.find(5, id);
            if (item == null) {
                item = new ItemSprite(kind, itemId, power);
                item.id = id;
                Board.addEntity(item);
            }
            item.x = in.readShort();
            item.y = in.readShort();
            item.targetX = in.readShort();
            item.targetY = in.readShort();
            item.motion = state;
            // States 0 and 1 hop there; 4 falls from x, y onto the target.
            item.velocity = (byte) (state < 2 ? 6 : 0);
            // Example: a fall from y 40 to target 100 starts at altitude 60 over the target spot.
            item.altitude = (short) (state == 4 ? item.targetY - item.y : 0);
            if (state == 4) {
                item.x = item.targetX;
                item.y = item.targetY;
            }
            return;
        }
        case 82: { // a creature: [id:int][x:short][y:short][level:short][imageId:short][overlayId:short][shake:short][seconds:int]
            CreatureSprite creature = new CreatureSprite();
            creature.kind = 6;
            creature.id = in.readInt();
            creature.x = in.readShort();
            creature.y = in.readShort();
            creature.level = in.readShort();
            creature.imageId = in.readShort();
            creature.overlayImageId = in.readShort();
            creature.shakeLevel = in.readShort();
            creature.remainingSeconds = in.readInt();
            // A creature with the same id is replaced rather than duplicated.
            Board.removeEntity(Board.find(6, creature.id));
            Board.addEntity(creature);
            return;
        }
        case 83: { // a hint: [id:int][x:short][y:short][text:UTF]; its id goes back as the action
            int id = in.readInt();
            int x = in.readShort();
            int y = in.readShort();
            TargetHint hint = new TargetHint(in.readUTF(), x, y);
            hint.id = id;
            Board.addEntity(hint);
            return;
        }
        case 84: // the context actions: [n:short] n times [group:byte 0 main, 1 secondary, 2 extra][action:int][text:UTF]
            World.actions.removeAllElements();
            World.extraActions.removeAllElements();
            // Both lists are cleared first. A count of zero or less, read as a signed short,
            // leaves them empty.
            for (int n = in.readShort(); n > 0; n--) {
                byte group = in.readByte();
                int action = in.readInt();
                ScrollText entry = new ScrollText(in.readUTF(), Game.instance.width);
                // Groups 0 and 1 go to actions; any other group goes to extraActions.
                entry.kind = group;
                entry.actionId = action;
                (group < 2 ? World.actions : World.extraActions).addElement(entry);
            }
            return;
        case 85: // the items' art, ResourceLoader.readArt
            ResourceLoader.readArt(message);
        }
    }
}
