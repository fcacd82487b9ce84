package unnamed;

/**
 * A World.actions entry: kind 16 for the secondary menu's entries, 18 for the main menu's.
 */
final class TextItem extends MenuCommand {
    TextItem(String text, int index, ScrollText entry) {
        // Kind 1 maps to 16. Every other kind, 0 included, maps to 18.
        super(text, entry.kind == 1 ? 16 : 18, index);
    }
}
