package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import BelmeTec.MenuAction;

/**
 * The farm screen: the plots, the animals and the supplies of the farm being viewed, filled from
 * the server's farm messages. The left soft key lists the plots, the animals and the shop; fire
 * opens the supply menu of the selected animal.
 */
public final class GameScreen extends BaseScreen {
    private static GameScreen instance;
    public static Vector supplies = new Vector();
    public static Vector plots = new Vector();
    public static Vector livestock = new Vector();
    public static int farmId;
    public static int resetValue;
    public static Sprite sprites = new Sprite(Images.blank(16, 32), 16, 16);
    public Creature creature;
    private Dialog plot;
    private Vector units = new Vector();
    private Vector wares = new Vector();

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    /** Mode 3 plants the picked item in the open plot; 1 (reset) and 4 (an animal slot picked) drop the selected animal, and 4 offers its supplies on fire. */
    public static void setMode(GameScreen screen, byte mode, int value) {
        if (mode == 3) {
            screen.plot.target = value;
            screen.plot.state = 0;
            return;
        }
        if (screen.creature != null) {
            screen.creature.selected = false;
            screen.creature = null;
            Board.selected = null;
        }
        screen.centerCommand = mode == 4 ? new MenuCommand(Strings.useLabel, 1, screen) : null;
    }

    /** The plot's action menu: each supply to set in it, and cancel. */
    public static void showPlotMenu(GameScreen screen, Dialog dialog) {
        screen.plot = dialog;
        Vector items = new Vector();
        for (int i = 0; i < supplies.size(); i++) {
            ItemStack stack = (ItemStack) supplies.elementAt(i);
            ItemDefinition item = DataTable.getItem(stack.itemId);
            items.addElement(new DelegatingItem(stack.name, new SlotUpdater(screen, item, plots.indexOf(dialog)), item));
        }
        items.addElement(new ImageMenuItem(Strings.CANCEL, new ResetTask(screen)));
        DialogManager.getInstance().showMenu(items, 0);
    }

    /** The farm shop. */
    public void openShop() {
        Shop.getInstance().open(farmId);
    }

    /** A supply stack used, or no longer used, on the selected animal. */
    public void toggle(ItemStack stack, int on) {
        creature.mode = (byte) on;
        Manager.instance().apply(farmId, creature.id, on == 1 ? stack.itemId : -stack.itemId);
    }

    /** The farm messages 86 to 89. */
    public void read(Message message) throws IOException {
        DataInputStream in = message.reader;
        int count;
        switch (message.type) {
        case 86: // farm: [farmId:int][width:byte][height:byte][n:byte] n x [row:byte][col:byte][tile:short][state:byte][seed:short][hungry:bool][dirty:bool][health:byte][busy:bool]
            farmId = in.readInt();
            Board.width = in.readByte();
            Board.height = in.readByte();
            Board.tiles = new short[Board.width * Board.height];
            plots.removeAllElements();
            for (count = in.readByte(); count > 0; count--) {
                Dialog dialog = new Dialog();
                dialog.row = in.readByte();
                dialog.col = in.readByte();
                dialog.tile = in.readShort();
                dialog.state = in.readByte();
                dialog.target = in.readShort();
                dialog.hungry = in.readBoolean();
                dialog.dirty = in.readBoolean();
                dialog.health = in.readByte();
                dialog.busy = in.readBoolean();
                Board.tiles[dialog.row * Board.width + dialog.col] = dialog.tile;
                plots.addElement(dialog);
            }
            if (Game.instance.currentScreen != this) {
                leftCommand = new MenuCommand(Strings.menu, 0, this);
                enter();
                Camera.getInstance().moveTo(0, 0);
            }
            break;
        case 87: // animals: [n:byte] n x [slot:byte][type:short][progress:byte][age:int][flag0:bool][flag1:bool][hungry:bool]
            livestock.removeAllElements();
            units.removeAllElements();
            for (count = in.readByte(); count > 0; count--) {
                Livestock stock = new Livestock();
                stock.slot = in.readByte();
                stock.type = in.readShort();
                stock.progress = in.readByte();
                stock.age = in.readInt();
                stock.flags[0] = in.readBoolean();
                stock.flags[1] = in.readBoolean();
                stock.hungry = in.readBoolean();
                livestock.addElement(stock);
                Creature unit = new Creature();
                unit.id = stock.slot;
                units.addElement(unit);
            }
            setMode(this, (byte) 1, resetValue);
            break;
        case 88: // supplies: [n:byte] n x [itemId:short][quantity:int]; also the entries before the shop's wares
            supplies.removeAllElements();
            Layout.items = new Vector();
            count = in.readByte();
            for (int i = 0; i < count; i++) {
                ItemStack stack = readStack(in);
                supplies.addElement(stack);
                Layout.items.addElement(new InfoOption(stack.name, i, stack, i));
            }
            break;
        case 89: // shop list: [n:byte] n x [itemId:short][quantity:int]
            Vector shop = new Vector();
            Vector prices = new Vector();
            for (int i = 0; i < Layout.items.size(); i++) {
                shop.addElement(Layout.items.elementAt(i));
            }
            wares.removeAllElements();
            count = in.readByte();
            for (int i = 0; i < count; i++) {
                ItemStack stack = readStack(in);
                ItemDefinition item = DataTable.getItem(stack.itemId);
                wares.addElement(stack);
                shop.addElement(new ShopItemOption(stack.name, i, item, i, stack));
                prices.addElement(new PriceInfoOption(stack.name, i, item, i));
            }
            GameCanvas panel = GameCanvas.getInstance();
            panel.setTabs(new String[] { Strings.shopLabel, Strings.pricesLabel }, new Vector[] { shop, prices }, null);
            panel.commands[0] = new MenuCommand(Strings.buyLabel, 2, this);
            panel.enter();
        }
    }

    private static ItemStack readStack(DataInputStream in) throws IOException {
        ItemStack stack = new ItemStack();
        stack.itemId = in.readShort();
        stack.quantity = in.readInt();
        stack.name = DataTable.getItem(stack.itemId).name;
        return stack;
    }

    /** 0: the farm menu; 1: the selected animal's supplies; 2: the buy prompt of the ware under the cursor; 3: the shop. */
    public void handleCommand(int index) {
        Vector items = new Vector();
        if (index == 0) {
            for (int i = 0; i < plots.size(); i++) {
                items.addElement(new MenuCommand(Strings.plotLabel + (i + 1), new ActionTask(this, (Dialog) plots.elementAt(i))));
            }
            for (int i = 0; i < livestock.size(); i++) {
                Livestock stock = (Livestock) livestock.elementAt(i);
                ItemDefinition item = DataTable.getItem(stock.type);
                items.addElement(new DelegatingItem(item.name, new SelectItemAction(this, item, (short) stock.slot, (Creature) units.elementAt(i)), item));
            }
            items.addElement(new MenuCommand(Strings.shopLabel, 3, this));
            items.addElement(new MenuCommand(Strings.modLabel, new MenuAction(6)));
            DialogManager.getInstance().showMenu(items, 0);
        } else if (index == 1) {
            for (int i = 0; i < supplies.size(); i++) {
                ItemStack stack = (ItemStack) supplies.elementAt(i);
                items.addElement(new DelegatingItem(stack.name, new ToggleAction(this, stack, creature), DataTable.getItem(stack.itemId)));
            }
            items.addElement(new DrawButton(Strings.CANCEL, new ResetTask(this)));
            DialogManager.getInstance().showMenu(items, 0);
        } else if (index == 2) {
            if (GameCanvas.selectedIndex < Layout.items.size()) {
                return;
            }
            ItemStack stack = (ItemStack) wares.elementAt(GameCanvas.selectedIndex - Layout.items.size());
            ItemDefinition item = DataTable.getItem(stack.itemId);
            Game.instance.confirmPurchase(item.buy > 0 ? stack.quantity * item.buy : -1, item.sell > 0 ? stack.quantity * item.sell : -1,
                    new ModeOneAction(item), new ModeTwoAction(item), new ResetTask(this));
        } else {
            openShop();
        }
    }

    public void update() {
    }

    /** The farm stays drawn under its menus and popups, so a closed one leaves nothing behind. */
    public void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    /** The tiles of the farm with each plot framed, then a line for each plot, animal and supply. */
    public void paintOverlay(Graphics g) {
        Game game = Game.instance;
        g.setColor(0x204010);
        g.fillRect(0, 0, game.width, game.screenHeight);
        Board.paint(g);
        int size = Board.tileSize * BaseCanvas.scale;
        int y = Board.height * size + 2;
        for (int i = 0; i < plots.size(); i++) {
            Dialog d = (Dialog) plots.elementAt(i);
            game.frameRenderer.draw(g, d.col * size - Camera.getInstance().x, d.row * size - Camera.getInstance().y, size, size, d == plot ? 4 : 0);
            line(g, y, Strings.plotLabel + (i + 1) + ": " + describe(d), false);
            y += BaseCanvas.lineHeight;
        }
        for (int i = 0; i < livestock.size(); i++) {
            Livestock stock = (Livestock) livestock.elementAt(i);
            Creature unit = (Creature) units.elementAt(i);
            line(g, y, DataTable.getItem(stock.type).name + " " + stock.progress + "% " + stock.age / 60 + "m"
                    + (stock.flags[0] ? Strings.careMarks[0] : "") + (stock.flags[1] ? Strings.careMarks[1] : "") + (stock.hungry ? Strings.hungryMark : "")
                    + (unit.mode == 1 ? " *" : ""), unit.selected);
            y += BaseCanvas.lineHeight;
        }
        for (int i = 0; i < supplies.size(); i++) {
            ItemStack stack = (ItemStack) supplies.elementAt(i);
            line(g, y, stack.name + " x" + stack.quantity, false);
            y += BaseCanvas.lineHeight;
        }
    }

    private static void line(Graphics g, int y, String text, boolean selected) {
        if (selected) {
            Game.instance.frameRenderer.draw(g, 1, y, Game.instance.width - 2, BaseCanvas.lineHeight, 4);
        }
        Game.instance.font.drawText(g, text, 3, y, 0);
    }

    /** A plot as text: empty without a seed, else the seed and ripe at state 5 or the state of 5; then what it needs. */
    static String describe(Dialog d) {
        StringBuffer text = new StringBuffer();
        if (d.target == -1) {
            text.append(Strings.emptyPlot);
        } else {
            text.append(DataTable.getItem(d.target).name).append(d.state == 5 ? Strings.ripe : " " + d.state + "/5");
        }
        if (d.hungry) {
            text.append(Strings.hungryMark);
        }
        if (d.dirty) {
            text.append(Strings.dirtyMark);
        }
        if (d.health < 100) {
            text.append(' ').append(d.health).append('%');
        }
        if (d.busy) {
            text.append(Strings.busyMark);
        }
        return text.toString();
    }
}
