/*
 * Action bound to a screen, item, slot and creature. For items of kind 4, execute first puts the
 * screen into mode 4 for the slot and marks the creature as the selected board unit with the
 * game's current selection. For every item it then sends a select request with the farm id,
 * creature id and slot.
 */
package unnamed;

final class SelectItemAction implements Action {
    private GameScreen screen;
    private final ItemDefinition item;
    private final short slot;
    private final Creature creature;

    SelectItemAction(GameScreen screen, ItemDefinition item, short slot, Creature creature) {
        this.screen = screen;
        this.item = item;
        this.slot = slot;
        this.creature = creature;
    }

    public final void execute() {
        if (item.kind == 4) {
            GameScreen.setMode(screen, (byte) 4, slot);
            Board.selected = creature;
            screen.creature = (Creature) Board.selected;
            screen.creature.selected = true;
            screen.creature.selection = Game.instance.getSelected();
        }
        Manager.instance().select(GameScreen.farmId, creature.id, slot);
    }
}
