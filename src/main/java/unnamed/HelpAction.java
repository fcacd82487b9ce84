package unnamed;

import java.util.Vector;

/**
 * The inventory's menu: clear the home, or its help. Its entries run the editor's menu actions 14
 * and 15, while the inventory is the current screen.
 */
final class HelpAction implements Action {
    private final int action;

    HelpAction() {
        this(-1);
    }

    private HelpAction(int action) {
        this.action = action;
    }

    public final void execute() {
        // -1 marks the entry that builds this menu. Actions 14 and 15 go straight to the editor.
        if (this.action != -1) {
            MapEditorScreen.getInstance().onMenuSelect(this.action, -1);
            return;
        }
        Vector items = new Vector();
        // Each entry holds its own action number, so running it skips the menu.
        items.addElement(new MenuCommand(Strings.confirmClear, new HelpAction(14)));
        items.addElement(new MenuCommand(Strings.helpLabel, new HelpAction(15)));
        DialogManager.getInstance().showMenu(items, 0);
    }
}
