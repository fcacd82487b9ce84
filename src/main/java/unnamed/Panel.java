package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text field inside a popup. Typed characters are appended, the clear key removes the last one.
 * A finished panel takes no more text and is not drawn.
 */
public final class Panel {
    public boolean scrollable = true;
    public boolean finished;
    public boolean visible = true;
    public String text = "";
    public int x;
    public int y;
    public int width;
    public int height;
    public int selection;
    private int blink;

    public Panel() {
        // The height fits one text line plus 3 pixels above and below.
        height = BaseCanvas.lineHeight + 6;
    }

    public void paint(Graphics g) {
        if (finished || !visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(0);
        g.drawRect(x, y, width - 1, height - 1);
        TextFont font = Game.instance.font;
        String shown = text;
        // Characters are dropped from the front until the text fits the width minus 8, so the end
        // of the text stays visible.
        while (shown.length() > 0 && font.width(shown) > width - 8) {
            shown = shown.substring(1);
        }
        g.setFont(javax.microedition.lcdui.Font.getDefaultFont());
        // The caret shows during 5 of every 10 updates.
        g.drawString(shown + (blink < 5 ? "|" : ""), x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
    }

    public void onKey(int keyCode) {
        if (finished) {
            return;
        }
        // Both 8 and -8 delete one character; an empty text stays empty.
        if (keyCode == 8 || keyCode == -8) {
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
        } else if (keyCode >= 32 && keyCode != 127) {
            text = text + (char) keyCode;
        }
    }

    public void update() {
        // Cycles 0 to 9, driving the caret blink.
        blink = (blink + 1) % 10;
    }

    /** The command a finished panel offers: none. */
    public MenuCommand getResult() {
        return null;
    }

    public void finish(boolean done) {
        finished = done;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void refresh() {
        // Restarts the blink with the caret visible.
        blink = 0;
    }

    /** A panel is ready while it still takes text. */
    public static boolean isReady(Panel panel) {
        // A null panel counts as not ready.
        return panel != null && !panel.finished;
    }
}
