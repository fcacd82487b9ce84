package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list menu, or the grid menu, of MenuCommands. Up and down (and left and right in a grid)
 * move the selection, fire or the left soft key runs the entry, the right soft key closes it.
 * While it is open, entries without a callback go to the screen's menu handler.
 */
public final class DialogManager extends Widget {
    private static DialogManager instance;
    /**
     * Runs once on the next back, then is cleared; choosing an entry does not run it.
     */
    public static Action callback;
    public int x;
    public int y;
    public int width;
    public int height;
    public int selected;
    private Vector items = new Vector();
    private int columns;
    private int cellWidth;
    private int cellHeight;
    /** The first row a list shows; the list scrolls to keep the selected row in view. */
    private int top;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void showMenu(Vector items, int selected) {
        // A list: columns stays 0 and each row is one line high. Width is the widest label plus
        // 20.
        open(items, selected, 0, BaseCanvas.lineHeight);
        int widest = 0;
        for (int i = 0; i < items.size(); i++) {
            int w = Game.instance.font.width(((MenuCommand) items.elementAt(i)).label);
            if (w > widest) {
                widest = w;
            }
        }
        width = widest + 20;
        // Six rows of 14 pixels give 94; place clips this to the screen, and scroll then pages.
        height = items.size() * cellHeight + 10;
        place();
        scroll();
    }

    /** A grid of cells w by h; style is the engine's list style. */
    public void showGrid(Vector items, int style, int w, int h) {
        open(items, 0, w, h);
        // A 240-pixel-wide screen with 48-pixel cells gives 4 columns, capped at the item count.
        columns = (Game.instance.width - 10) / cellWidth;
        if (columns < 1) {
            columns = 1;
        }
        if (columns > items.size()) {
            columns = items.size();
        }
        width = columns * cellWidth + 10;
        // Rows round up: 7 items in 3 columns take 3 rows.
        height = ((items.size() + columns - 1) / columns) * cellHeight + 10;
        place();
    }

    private void open(Vector items, int selected, int w, int h) {
        this.items = items;
        // A start selection at or past the end falls back to the first entry.
        this.selected = selected < items.size() ? selected : 0;
        this.columns = 0;
        this.top = 0;
        this.cellWidth = w;
        this.cellHeight = h;
        this.leftCommand = new MenuCommand(Strings.selectLabel, 0);
        this.rightCommand = new MenuCommand(Strings.backLabel, 0);
        // Game sends input here while no popup or dialog is open.
        Game.instance.currentMenu = this;
        Game.active = true;
    }

    private void place() {
        Game game = Game.instance;
        // A menu taller than the screen is clipped; a list then scrolls, but a grid's lower rows
        // stay off screen.
        if (height > game.height) {
            height = game.height;
        }
        x = game.centerX - width / 2;
        y = (game.height - height) / 2;
    }

    public void update() {
        Game game = Game.instance;
        // In a list, up and down move one row. In a grid they move a whole row, and left and right
        // move one cell.
        int step = columns > 0 ? columns : 1;
        if (game.keys[2]) {
            selected -= step;
        } else if (game.keys[8]) {
            selected += step;
        } else if (columns > 0 && game.keys[4]) {
            selected--;
        } else if (columns > 0 && game.keys[6]) {
            selected++;
        }
        // Moves past either end wrap: up from the first entry goes to the last, and down from the
        // last goes to 0.
        if (selected < 0) {
            selected = items.size() - 1;
        }
        if (selected >= items.size()) {
            selected = 0;
        }
        // Runs after the wrap, so top follows a selection that is in range.
        scroll();
        if (game.keys[Game.KEY_FIRE] || game.keys[Game.KEY_LEFT]) {
            // Cleared, so later handlers in this frame do not see the same press.
            game.keys[Game.KEY_FIRE] = false;
            game.keys[Game.KEY_LEFT] = false;
            choose();
        } else if (game.keys[Game.KEY_RIGHT]) {
            game.keys[Game.KEY_RIGHT] = false;
            back();
        } else if (game.pointerPressed) {
            game.pointerPressed = false;
            for (int i = 0; i < items.size(); i++) {
                // Only rows on screen are hit-tested. A tap outside every cell closes the menu, as
                // back does.
                if (shown(i) && game.hitTest(cellX(i), cellY(i), columns > 0 ? cellWidth : width - 10, cellHeight)) {
                    selected = i;
                    choose();
                    return;
                }
            }
            back();
        }
    }

    /**
     * Runs the selected entry; the menu closes unless the entry opened another list in it.
     */
    private void choose() {
        if (items.size() == 0) {
            back();
            return;
        }
        // If the entry fills this menu with a new list, items changes and the menu stays open.
        Vector shown = items;
        ((MenuCommand) items.elementAt(selected)).execute();
        if (items == shown && Game.instance.currentMenu == this) {
            Game.instance.close(this);
        }
    }

    /** Closes the menu; a grid's callback then runs. */
    private void back() {
        Game.instance.close(this);
        // Cleared before running, so an action that sets a new callback keeps it.
        Action action = callback;
        callback = null;
        if (action != null) {
            action.execute();
        }
    }

    private void scroll() {
        if (columns == 0) {
            // Rows that fit inside the 10-pixel border: height 94 at 14 pixels a row shows 6.
            int rows = (height - 10) / cellHeight;
            if (selected < top) {
                top = selected;
            } else if (selected >= top + rows) {
                top = selected - rows + 1;
            }
        }
    }

    private boolean shown(int i) {
        // A grid shows every cell; a list shows only the rows from top.
        return columns > 0 || (i >= top && i < top + (height - 10) / cellHeight);
    }

    private int cellX(int i) {
        return columns > 0 ? x + 5 + (i % columns) * cellWidth : x + 5;
    }

    private int cellY(int i) {
        // List rows are placed from top, so the first row shown sits at y + 5.
        return columns > 0 ? y + 5 + (i / columns) * cellHeight : y + 5 + (i - top) * cellHeight;
    }

    public void paint(Graphics g) {
        Game game = Game.instance;
        game.paintOverlay(g);
        game.frame.drawBorder(g, x, y, width, height, 0);
        for (int i = 0; i < items.size(); i++) {
            MenuCommand entry = (MenuCommand) items.elementAt(i);
            if (!shown(i)) {
                continue;
            }
            if (columns > 0) {
                game.frameRenderer.draw(g, cellX(i), cellY(i), cellWidth, cellHeight, i == selected ? 4 : 0);
                entry.paint(g, cellX(i) + cellWidth / 2, cellY(i) + cellHeight / 2);
            } else {
                if (i == selected) {
                    g.setColor(0x5070A0);
                    g.fillRect(x + 3, cellY(i), width - 6, cellHeight);
                }
                game.font.drawText(g, entry.label, x + 10, cellY(i) + 1, 0);
            }
        }
        super.paint(g);
    }
}
