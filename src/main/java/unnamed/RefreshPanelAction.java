package unnamed;

final class RefreshPanelAction implements Action {
    private Panel panel;

    RefreshPanelAction(Panel args) {

        this.panel = args;
    }

    public final void execute() {
        // Refresh only when Panel reports this panel ready. Otherwise the action does nothing.
        if (Panel.isReady(panel)) {
            this.panel.refresh();
        }
    }
}
