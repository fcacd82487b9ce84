package unnamed;

/**
 * A World.extraActions entry: it sends the entry's action with the selected unit.
 */
final class FlowItem extends MenuCommand {
    FlowItem(String text, int index, ScrollText entry) {
        // index is not read; the entry alone decides what is sent.
        super(text, new SelectListener(entry));
    }
}
