package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font for the game's text. Anchors: 0 left, 1 right, 2 centred, each from the top.
 */
public final class TextFont {
    private final Font font;

    public TextFont(Font font) {
        this.font = font;
    }

    public void drawText(Graphics g, String text, int x, int y, int anchor) {
        if (text == null) {
            return;
        }
        // Anchor 1 is right and 2 is centred; any other value falls back to left. Every anchor
        // measures from the top edge.
        int graphicsAnchor = Graphics.TOP | (anchor == 2 ? Graphics.HCENTER : anchor == 1 ? Graphics.RIGHT : Graphics.LEFT);
        g.setFont(font);
        // A dark shadow keeps the white text legible on the light option row too.
        g.setColor(0);
        // The shadow is drawn first, one pixel down and right, so the white pass covers it and
        // only its edge shows.
        g.drawString(text, x + 1, y + 1, graphicsAnchor);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, graphicsAnchor);
    }

    public int width(String text) {
        // Null text measures 0, which matches drawText drawing nothing for it.
        return text == null ? 0 : font.stringWidth(text);
    }

    public int getHeight() {
        return font.getHeight();
    }

    /** Breaks the text into lines no wider than width, at spaces and at line feeds. */
    public String[] wrap(String text, int width) {
        Vector lines = TextWrapper.lines(font, text, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
