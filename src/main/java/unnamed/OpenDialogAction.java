/*
 * Shows a two-entry menu, with the stored command first and a help entry second, starting at index
 * 0.
 */
package unnamed;

import java.util.Vector;

final class OpenDialogAction implements Action {
    private final MenuCommand item;

    OpenDialogAction(MenuCommand option) {
        this.item = option;
    }

    public final void execute() {
        Vector<Object> siblings = new Vector<>();
        siblings.addElement(this.item);
        siblings.addElement(new MenuCommand(Strings.helpLabel, new ShowHelpAction()));
        DialogManager.getInstance().showMenu(siblings, 0);
    }
}
