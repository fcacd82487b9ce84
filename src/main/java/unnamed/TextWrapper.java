package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wraps text into lines for the option box.
 */
public final class TextWrapper {
    private final TextFont font;

    public TextWrapper(TextFont font) {
        this.font = font;
    }

    public Vector wrap(String text, int width) {
        Vector result = new Vector();
        String[] lines = font.wrap(text, width);
        for (int i = 0; i < lines.length; i++) {
            result.addElement(lines[i]);
        }
        return result;
    }

    public void drawText(Graphics g, String text, int x, int y, int anchor) {
        font.drawText(g, text, x, y, anchor);
    }

    /**
     * Null text gives no lines. Each pass emits one line and moves start forward by at least one
     * character, so the loop always ends.
     */
    static Vector lines(Font font, String text, int width) {
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        int start = 0;
        while (start < text.length()) {
            int end = start;
            int lastSpace = -1;
            // The line grows one character at a time and stops at a line feed or at the first
            // character that would exceed width.
            while (end < text.length() && text.charAt(end) != '\n' && font.substringWidth(text, start, end - start + 1) <= width) {
                if (text.charAt(end) == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            // When width stopped the line early, it breaks at the last space seen. A space at
            // start itself does not count, so that word is cut instead.
            if (end < text.length() && text.charAt(end) != '\n' && lastSpace > start) {
                end = lastSpace;
            } else if (end == start && end < text.length() && text.charAt(end) != '\n') {
                end++;
            }
            lines.addElement(text.substring(start, end));
            // The space or line feed at the break is dropped. For example, "a\n\nb" gives "a", "",
            // "b", and a trailing "\n" adds no empty line.
            start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
        }
        return lines;
    }
}
