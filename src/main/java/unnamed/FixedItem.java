package unnamed;

/**
 * A grid-menu entry whose kind GridMenu.runCommand dispatches, with its icon.
 */
final class FixedItem extends MenuCommand {
    FixedItem(String label, int kind, int icon) {
        super(label, kind);
        // Set after super returns, so the parent constructor never sees the icon.
        this.iconId = icon;
    }
}
