/*
 * Refreshes the stored panel only when Panel.isReady reports it ready; otherwise does nothing.
 */
package unnamed;

final class RefreshPanelAction implements Action {
    private Panel panel;

    RefreshPanelAction(Panel panel) {

        this.panel = panel;
    }

    public final void execute() {
        if (Panel.isReady(panel)) {
            this.panel.refresh();
        }
    }
}
