package unnamed;

/**
 * A grid-menu entry that runs an action, with its icon.
 */
final class WidgetItem extends MenuCommand {
    WidgetItem(String label, Action action, int icon) {
        super(label, action);
        // Set after super, so this value replaces whatever the base constructor left.
        this.iconId = icon;
    }
}
