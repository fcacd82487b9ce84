package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The engine and the MIDP canvas in one object: it holds the current screen and the popups over
 * it, runs the loop thread (input, update, animate, repaint) and takes keys and pointer.
 */
public class Game extends Canvas implements Runnable {
    /**
     * Indexes into keys. 0 to 9 are the number keys, and 2, 4, 6 and 8 are also the arrows. 5 is
     * fire, and 10 and 11 are the soft keys.
     */
    public static final int KEY_FIRE = 5;
    public static final int KEY_LEFT = 10;
    public static final int KEY_RIGHT = 11;

    public static Game instance;
    public static boolean active;
    public static boolean needsReset;

    public Canvas canvas = this;
    public BaseScreen currentScreen;
    public Widget currentPopup;
    public Widget dialog;
    public Widget currentMenu;
    public Widget pendingMenu;
    public Widget overlay;
    public ResultScreen result;
    public MessagePopup prompt;
    public DialogStack dialogs = new DialogStack();
    public Panel view = new Panel();

    public int width;
    public int height;
    public int screenHeight;
    public int extraHeight;
    public int bottomMargin;
    public int bottomY;
    public int centerX;
    public int iconX;
    public Slot[] slots;
    public Anchor versionPos;
    public TextFont font;
    public TextFont fontSmall;
    public TextFont hudFont;
    public TextWrapper wrapper;
    public Hud frame;
    public FrameRenderer frameRenderer = new FrameRenderer();
    public RowIndicator indicator = new RowIndicator();
    public Backdrop backdrop = new Backdrop();
    public ResourceLoader resources = new ResourceLoader();
    public Vector pending = new Vector();
    public Vector effects = new Vector();
    public int stage;
    public int state;
    public int loadState;
    public int listStyle;
    public boolean soundOn = true;
    public int mode;
    public boolean largeLayout;
    public boolean compact;
    public Object touchArea;
    public boolean touchEnabled;

    /**
     * Twelve slots for the indexes 0 to 11 that keyIndex returns.
     */
    public boolean[] keys = new boolean[12];
    public boolean pointerPressed;
    public boolean pointerReleased;
    public boolean pointerDragging;
    public int pointerX;
    public int pointerY;
    public int tickCount;
    public int popupCount;
    public boolean running = true;

    private MessagePopup message;
    private ChoiceBox choiceBox;
    /**
     * The event thread writes these; step copies them into keys once a frame under this lock.
     */
    private boolean[] latchedKeys = new boolean[12];
    private boolean latchedPress;
    private boolean latchedRelease;
    private int pressY;

    public Game() {
        instance = this;
        // Full screen first, so the size read next covers the whole display.
        setFullScreenMode(true);
        width = getWidth();
        screenHeight = getHeight();
        scaleFor(width);
        font = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        fontSmall = font;
        hudFont = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        wrapper = new TextWrapper(font);
        BaseCanvas.lineHeight = font.getHeight() + 2;
        BaseCanvas.iconSize = 12 * BaseCanvas.scale;
        BaseCanvas.spacing = 4 * BaseCanvas.scale;
        BaseCanvas.extraHeight = BaseCanvas.lineHeight;
        BaseScreen.fontHeight = font.getHeight();
        bottomMargin = font.getHeight() + 4;
        // Keeps a strip one font line plus 4 pixels tall free at the bottom.
        height = screenHeight - bottomMargin;
        bottomY = height;
        extraHeight = bottomMargin;
        centerX = width / 2;
        iconX = centerX;
        largeLayout = BaseCanvas.scale > 1;
        compact = width < 200;
        slots = new Slot[] { new Slot(height) };
        versionPos = new Anchor(width - 2, 2, 1);
        frame = new Hud();
        prompt = new MessagePopup();
        message = new MessagePopup();
        choiceBox = new ChoiceBox();
        overlay = new HelpPage();
    }

    private static void scaleFor(int width) {
        // At least 320 pixels wide draws at double scale. The constructor calls this before it
        // sets the scaled sizes.
        BaseCanvas.scale = width >= 320 ? 2 : 1;
    }

    protected void paint(Graphics g) {
        if (currentScreen != null) {
            currentScreen.paint(g);
        }
        paintOverlay(g);
        // Same lock as step, which ages and removes effects on the loop thread.
        synchronized (effects) {
            for (int i = 0; i < effects.size(); i++) {
                ((FloatingEffect) effects.elementAt(i)).paint(g, Camera.getInstance());
            }
        }
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                step();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Quit ran in this frame: the display is gone, so nothing is drawn or waited for.
            if (!running) {
                return;
            }
            repaint();
            serviceRepaints();
            // Frame budget from tickRate: at 10 ticks a second, a 30 ms frame sleeps 70 ms. The
            // sleep is at least 1 ms.
            long rest = 1000 / BaseScreen.tickRate - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 1 ? rest : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One frame: the input latched since the last frame becomes this frame's input, the messages
     * received since then are handled, the top popup, dialog or menu takes the input (else the
     * screen), then the screen updates and animates,
     * and a server dialog that waited for the popup to close is shown.
     */
    public void step() {
        // Copying and clearing under the lock makes a press between frames count in exactly one
        // frame.
        synchronized (latchedKeys) {
            for (int i = 0; i < keys.length; i++) {
                keys[i] = latchedKeys[i];
                latchedKeys[i] = false;
            }
            pointerPressed = latchedPress;
            pointerReleased = latchedRelease;
            latchedPress = false;
            latchedRelease = false;
        }
        tickCount++;
        // Messages run before input, so a popup one opens takes this frame's input.
        Stage.getInstance().dispatch();
        // Only the topmost of popup, dialog, menu and screen gets the input.
        if (currentPopup != null) {
            currentPopup.update();
        } else if (dialog != null) {
            dialog.update();
        } else if (currentMenu != null) {
            currentMenu.update();
        } else if (currentScreen != null) {
            currentScreen.handleInput();
        }
        if (currentScreen != null) {
            currentScreen.update();
            currentScreen.animate();
        }
        synchronized (effects) {
            // Backwards, so a removal does not skip the next effect.
            for (int i = effects.size() - 1; i >= 0; i--) {
                if (++((FloatingEffect) effects.elementAt(i)).age > FloatingEffect.LIFE) {
                    effects.removeElementAt(i);
                }
            }
        }
        // Last, so a dialog waiting on a popup that closed this frame shows at once.
        dialogs.showNext();
    }

    protected void keyPressed(int keyCode) {
        int index = keyIndex(keyCode);
        synchronized (latchedKeys) {
            if (index >= 0) {
                latchedKeys[index] = true;
            }
        }
        // The raw key also goes straight to the popup or screen, on the event thread, outside the
        // frame.
        if (currentPopup != null) {
            currentPopup.onKey(keyCode);
        } else if (currentScreen != null) {
            currentScreen.onKey(keyCode);
        }
    }

    protected void keyRepeated(int keyCode) {
        // A held key counts as repeated presses.
        keyPressed(keyCode);
    }

    private int keyIndex(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        // The soft keys are taken from the raw codes -6 (left) and -7 (right) before game actions.
        if (keyCode == -6) {
            return KEY_LEFT;
        }
        if (keyCode == -7) {
            return KEY_RIGHT;
        }
        switch (getGameAction(keyCode)) {
        case UP:
            return 2;
        case LEFT:
            return 4;
        case RIGHT:
            return 6;
        case DOWN:
            return 8;
        case FIRE:
            return KEY_FIRE;
        }
        // An unmapped key latches nothing, but it is still passed on as a raw key.
        return -1;
    }

    protected void pointerPressed(int x, int y) {
        synchronized (latchedKeys) {
            latchedPress = true;
            pointerX = x;
            pointerY = y;
            pressY = y;
        }
    }

    protected void pointerDragged(int x, int y) {
        // Drags are not latched: the position is written at once, and a frame reads whatever is
        // there.
        pointerDragging = true;
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        synchronized (latchedKeys) {
            latchedRelease = true;
            pointerDragging = false;
            pointerX = x;
            pointerY = y;
        }
    }

    public boolean isKeyDown(int key) {
        return keys[key];
    }

    public boolean hitTest(int x, int y, int w, int h) {
        // The right and bottom edges are outside.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public int dragDelta() {
        // Positive when the pointer has moved up since the press.
        return pressY - pointerY;
    }

    /** Time in tenths of a second. */
    public long time() {
        // 12345 ms gives 123.
        return System.currentTimeMillis() / 100L;
    }

    /** Puts the graphics back to the whole screen before screen-space drawing. */
    public void paintOverlay(Graphics g) {
        // Undoes any translation, so later drawing uses screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, screenHeight);
    }

    /** Draws the open menu, dialog and popup, and the wait box while the engine is busy. */
    public void drawUi(Graphics g) {
        if (currentMenu != null) {
            currentMenu.paint(g);
        }
        if (dialog != null) {
            dialog.paint(g);
        }
        if (currentPopup != null) {
            currentPopup.paint(g);
        }
        if (Busy.locked) {
            paintOverlay(g);
            int w = font.width(Strings.WAIT) + 20;
            frame.drawBorder(g, centerX - w / 2, height / 2 - BaseCanvas.lineHeight, w, BaseCanvas.lineHeight * 2, 0);
            font.drawText(g, Strings.WAIT, centerX, height / 2 - BaseCanvas.lineHeight / 2, 2);
        }
    }

    /** Closes every popup, dialog and menu before a new screen or request. */
    public void clearState() {
        currentPopup = null;
        dialog = null;
        currentMenu = null;
        pendingMenu = null;
        active = false;
    }

    /** Closes the given widget wherever it is open. */
    public void close(BaseCanvas widget) {
        // Every slot that holds the widget is cleared; only closing the menu resets active.
        if (currentPopup == widget) {
            currentPopup = null;
        }
        if (dialog == widget) {
            dialog = null;
        }
        if (currentMenu == widget) {
            currentMenu = null;
            active = false;
        }
    }

    public void restart() {
        clearState();
        Busy.locked = false;
        // Dropped, so the splash screen is built afresh.
        SplashScreen.instance = null;
        SplashScreen.instance().enter();
    }

    /** Shows the wait box until the server answers. */
    public void showWait() {
        Busy.locked = true;
    }

    public void hideWait() {
        Busy.locked = false;
    }

    /** After an answer: the wait box goes and the screen is drawn again. */
    public void refresh() {
        hideWait();
        repaint();
    }

    public void hideMenu() {
        currentPopup = null;
        dialog = null;
        currentMenu = null;
        active = false;
    }

    public void showMessage(String text) {
        message.show(text, 120, 0);
    }

    /** A message whose OK sends cmd to target, or to the current screen when target is null. */
    public void showMessage(String text, int cmd, BaseCanvas target) {
        message.show(text, cmd, 0);
        // Replaces the command that show set, so OK goes to the target.
        message.rightCommand = new MenuCommand(Strings.OK, cmd, target);
    }

    /** A confirmation whose OK runs the action. */
    public void showDialog(String text, Action action) {
        message.show(text, 120, 0);
        message.rightCommand = new MenuCommand(Strings.OK, action);
    }

    /** A confirmation whose OK sends cmd to the current screen. */
    public void askConfirm(String text, int cmd) {
        message.show(text, cmd, 0);
    }

    /** Text with a row of options cycled by keys or taps. */
    public void showOptionList(String text, Vector options) {
        choiceBox.open(text, null, options);
        dialog = choiceBox;
    }

    /** A price prompt: one option per price that is set, and cancel. */
    public void confirmPurchase(int price, int altPrice, Action pay, Action payAlt, Action cancel) {
        Vector options = new Vector();
        // A price of -1 is left out; cancel is always the last option. Price 100 with -1 gives two
        // options.
        if (price != -1) {
            options.addElement(new MenuCommand(formatCost(price, -1, false), pay));
        }
        if (altPrice != -1) {
            options.addElement(new MenuCommand(formatCost(-1, altPrice, false), payAlt));
        }
        options.addElement(new MenuCommand(Strings.CANCEL, cancel));
        showOptionList(Strings.PRICE_LABEL, options);
    }

    /** Two prices (coin, then gold; -1 for none) as text. */
    public String formatCost(int coin, int gold, boolean both) {
        StringBuffer text = new StringBuffer();
        if (coin != -1) {
            text.append(formatPrice(coin)).append(Strings.coinLabel);
        }
        if (gold != -1) {
            if (text.length() > 0) {
                // Both prices are joined with " / " when both is set, else with " - ".
                text.append(both ? " / " : " - ");
            }
            text.append(formatPrice(gold)).append(Strings.goldLabel);
        }
        return text.toString();
    }

    /** A price range in one currency, coin or (gold) gold: 50 to 1500 coin gives 50 - 1.500 coin. */
    public String formatPriceRange(int low, int high, boolean gold) {
        return formatPrice(low) + " - " + formatPrice(high) + (gold ? Strings.goldLabel : Strings.coinLabel);
    }

    /** A price with a dot between each group of three digits: 15000 gives 15.000. */
    public String formatPrice(int value) {
        String digits = String.valueOf(Math.abs(value));
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes where the digits left are a multiple of three: 1234567 gives 1.234.567,
            // and -1500 gives -1.500.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                text.append('.');
            }
            text.append(digits.charAt(i));
        }
        return value < 0 ? "-" + text : text.toString();
    }

    /** The keyed string tables are hidden: no table is read, so every entry stays empty. */
    public String[] loadTable(String key, int count) {
        // The entries are null references.
        return new String[count];
    }

    /** The selected row of the open list menu. */
    public int getSelected() {
        return DialogManager.getInstance().selected;
    }

    /**
     * A callback-less command while a list menu is up: it goes to the open popup, else to the
     * current screen's menu handler.
     */
    public void dispatch(int index, int param) {
        // An open popup takes the command first; without one, the screen's menu handler gets it.
        if (currentPopup != null) {
            currentPopup.onCommand(index, param);
        } else {
            currentScreen.onMenuSelect(index, param);
        }
    }

    /** A command aimed at a screen reaches its command handler. */
    public void dispatch(int cmd, BaseScreen screen) {
        screen.onCommand(cmd, -1);
    }

    public static void show(int transition, BaseScreen screen) {
        // transition is not read; the transition image is made before the new screen enters.
        BaseScreen.createTransitionImage();
        screen.enter();
    }

    public BaseScreen getScreen(BaseScreen screen) {
        return screen;
    }

    public void setScreen(BaseScreen screen) {
        screen.enter();
    }

    /** Text over a map point, rising for a moment (kind 1 and duration -1, the only ones sent). */
    public void showEffect(String text, int x, int y, int kind, int duration) {
        // kind and duration are not read; every effect lasts LIFE frames.
        effects.addElement(new FloatingEffect(x, y, text, null));
    }

    /** An image over a map point (its bottom centre), rising like showEffect's text. */
    public void showImageEffect(int kind, int x, int y, Image image, int duration) {
        effects.addElement(new FloatingEffect(x, y, null, image));
    }
}
