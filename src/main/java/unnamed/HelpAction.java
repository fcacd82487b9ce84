package unnamed;

import java.util.Vector;

/**
 * The inventory's menu: clear the home, or its help.
 */
final class HelpAction implements Widget2 {
    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuCommand(Strings.confirmClear, 14));
        items.addElement(new MenuCommand(Strings.helpLabel, 15));
        DialogManager.getInstance().showMenu(items, 0);
    }
}
