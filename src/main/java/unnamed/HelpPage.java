package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The paged help drawn over the screen as the engine's overlay; while open it takes the keys as
 * the popup. Until it is opened it draws nothing.
 */
public final class HelpPage extends Widget {
    private static HelpPage instance;
    private Style[] pages;
    private String title;
    private String[] lines;

    public static HelpPage getInstance() {
        if (instance == null) {
            instance = new HelpPage();
        }
        return instance;
    }

    public void open(Style[] pages, String title, String text, MenuCommand done) {
        this.pages = pages;
        this.title = title;
        this.rightCommand = done;
        this.lines = Game.instance.font.wrap(text, Game.instance.width - 20);
        Game.instance.currentPopup = this;
    }

    public void paint(Graphics g) {
        // Draws nothing before open, or while another overlay is set.
        if (pages == null || Game.instance.overlay != this) {
            return;
        }
        Game game = Game.instance;
        game.paintOverlay(g);
        game.frame.drawBorder(g, 5, 5, game.width - 10, game.height - 10, 0);
        game.font.drawText(g, title, game.centerX, 8, 2);
        int page = 0;
        // The last active style picks the page. When none is active, the first page is shown.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i].active) {
                page = i;
            }
        }
        // One line is kept for the title. Example: height 320 and lineHeight 20 give 300 / 20 - 1
        // = 14 lines.
        int perPage = (game.height - 20) / BaseCanvas.lineHeight - 1;
        for (int i = page * perPage; i < lines.length && i < (page + 1) * perPage; i++) {
            game.font.drawText(g, lines[i], 10, 8 + BaseCanvas.lineHeight * (1 + i - page * perPage), 0);
        }
        super.paint(g);
    }
}
