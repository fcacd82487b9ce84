package unnamed;

/**
 * The help page's back: the next page, or the end of the help after the last one.
 */
final class PanelAction implements Action {
    private final Style[] panels;

    PanelAction(Style[] panels) {
        this.panels = panels;
    }

    public final void execute() {
        // Only the first active panel is handled: it is turned off and the next one is turned on.
        for (int i = 0; i < this.panels.length; i++) {
            if (this.panels[i].active) {
                this.panels[i].setActive(false);
                if (i + 1 < this.panels.length) {
                    this.panels[i + 1].setActive(true);
                    return;
                }
            }
        }
        // Reached after the last panel, or when none was active.
        MapEditorScreen.getInstance().onCommand(8, -1);
    }
}
