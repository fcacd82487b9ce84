package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tabbed item panel: a row of tab titles, a grid of item cells of the selected tab, and the
 * info lines of the selected cell below it. The keys move the cursor, 1 and 3 (or a tap on a title)
 * change the tab, fire runs the selected item, the left soft key runs the tab's command and the
 * right soft key goes back. On every update each item of the tab is asked for its info lines.
 */
public final class GameCanvas extends BaseScreen {
    private static GameCanvas instance;
    public static int selectedIndex;
    public static int selectedTab;
    public static boolean forceSelect;
    public static boolean active;
    /** True while the selection is being made: from a cursor move, a tab change or the tab's (re)build until its items are asked for their lines. */
    public static boolean selectionChanged;
    public static boolean storeMode;
    public static int frameCounter;
    public static int tileSize = 30;
    private static Vector lines = new Vector();
    private static Image image;

    public boolean popupOpen;
    public MenuCommand[] commands = new MenuCommand[2];
    public Vector[] tabItems = new Vector[0];
    private String[] titles = new String[0];
    private BaseScreen returnScreen;
    private int columns = 1;

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    /** Fills the tabs; a tab whose list is null shows the info list instead. */
    public void setTabs(String[] titles, Vector[] tabs, Vector info) {
        this.titles = titles;
        this.tabItems = new Vector[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            this.tabItems[i] = tabs[i] != null ? tabs[i] : info != null ? info : new Vector();
        }
        commands = new MenuCommand[2];
        selectedTab = 0;
        selectedIndex = 0;
        clear();
        image = null;
        rebuildTab();
    }

    public void enter() {
        if (Game.instance.currentScreen != this) {
            returnScreen = Game.instance.currentScreen;
        }
        active = true;
        rightCommand = new MenuCommand(Strings.backLabel, 0);
        super.enter();
    }

    /** Leaves the panel for the screen it was opened from. */
    public void hide() {
        active = false;
        popupOpen = false;
        storeMode = false;
        if (returnScreen != null && returnScreen != this) {
            returnScreen.enter();
        }
    }

    public void onCommand(int index, int param) {
        if (index == 0) {
            hide();
        }
    }

    public void refresh() {
        rebuildTab();
        updateSelection();
    }

    /** Keeps the cursor inside the selected tab and lays out its columns. */
    public void rebuildTab() {
        if (selectedTab >= tabItems.length) {
            selectedTab = 0;
        }
        columns = (Game.instance.width - 10) / tileSize;
        if (columns < 1) {
            columns = 1;
        }
        Vector items = items();
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        leftCommand = selectedTab < commands.length ? commands[selectedTab] : null;
        selectionChanged = true;
    }

    /** Asks every item of the tab for its info lines; only the selected one answers. */
    public void updateSelection() {
        Vector items = items();
        for (int i = 0; i < items.size(); i++) {
            ((MenuCommand) items.elementAt(i)).onSelect();
        }
        selectionChanged = false;
    }

    private Vector items() {
        return tabItems.length > 0 ? tabItems[selectedTab] : new Vector();
    }

    public void handleInput() {
        leftCommand = selectedTab < commands.length ? commands[selectedTab] : null;
        Game game = Game.instance;
        Vector items = items();
        int old = selectedIndex;
        int oldTab = selectedTab;
        if (game.isKeyDown(4)) {
            selectedIndex--;
        } else if (game.isKeyDown(6)) {
            selectedIndex++;
        } else if (game.isKeyDown(2)) {
            selectedIndex -= columns;
        } else if (game.isKeyDown(8)) {
            selectedIndex += columns;
        } else if (game.isKeyDown(1) && selectedTab > 0) {
            selectedTab--;
        } else if (game.isKeyDown(3) && selectedTab < tabItems.length - 1) {
            selectedTab++;
        } else if (game.isKeyDown(Game.KEY_FIRE) && selectedIndex < items.size()) {
            game.keys[Game.KEY_FIRE] = false;
            ((MenuCommand) items.elementAt(selectedIndex)).execute();
        } else if (game.pointerPressed) {
            for (int i = 0; i < titles.length; i++) {
                if (game.hitTest(i * game.width / titles.length, 0, game.width / titles.length, BaseCanvas.lineHeight)) {
                    selectedTab = i;
                    game.pointerPressed = false;
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if (game.hitTest(cellX(i), cellY(i), tileSize, tileSize)) {
                    game.pointerPressed = false;
                    if (i == selectedIndex) {
                        ((MenuCommand) items.elementAt(i)).execute();
                    }
                    selectedIndex = i;
                }
            }
        }
        if (selectedTab != oldTab) {
            selectedIndex = 0;
            rebuildTab();
        }
        if (selectedIndex < 0 || selectedIndex >= items().size()) {
            selectedIndex = old < items().size() ? old : 0;
        }
        if (selectedIndex != old) {
            selectionChanged = true;
        }
        super.handleInput();
    }

    public void update() {
        frameCounter++;
        updateSelection();
        if (returnScreen != null && popupOpen) {
            returnScreen.update();
        }
    }

    private int cellX(int i) {
        return 5 + (i % columns) * tileSize;
    }

    private int cellY(int i) {
        return BaseCanvas.lineHeight + 4 + (i / columns) * tileSize;
    }

    public void paintOverlay(Graphics g) {
        Game game = Game.instance;
        if (popupOpen && returnScreen != null && returnScreen != this) {
            returnScreen.paintScreen(g);
            game.paintOverlay(g);
        } else {
            g.setColor(0x0A1A33);
            g.fillRect(0, 0, game.width, game.screenHeight);
        }
        for (int i = 0; i < titles.length; i++) {
            int w = game.width / titles.length;
            g.setColor(i == selectedTab ? 0x5070A0 : 0x20304A);
            g.fillRect(i * w, 0, w, BaseCanvas.lineHeight);
            game.font.drawText(g, titles[i], i * w + w / 2, 1, 2);
        }
        Vector items = items();
        for (int i = 0; i < items.size(); i++) {
            game.frameRenderer.draw(g, cellX(i), cellY(i), tileSize, tileSize, i == selectedIndex ? 4 : 0);
            ((MenuCommand) items.elementAt(i)).paint(g, cellX(i), cellY(i));
        }
        int y = cellY((items.size() + columns - 1) / columns * columns) + 4;
        if (image != null) {
            g.drawImage(image, game.width - 5, y, Graphics.TOP | Graphics.RIGHT);
        }
        for (int i = 0; i < lines.size(); i++) {
            game.font.drawText(g, (String) lines.elementAt(i), 5, y + i * BaseCanvas.lineHeight, 0);
        }
    }

    public static void clear() {
        lines.removeAllElements();
    }

    public static void addLine(String line) {
        lines.addElement(line);
    }

    public static void setImage(Image picture) {
        image = picture;
    }
}
