package unnamed;

final class SelectItemAction implements Widget2 {
    private GameScreen screen;
    private final ItemData item;
    private final short slot;
    private final Creature creature;

    SelectItemAction(GameScreen screen, ItemData item, short slot, Creature creature) {
        this.screen = screen;
        this.item = item;
        this.slot = slot;
        this.creature = creature;
    }

    public final void execute() {
        if (item.kind == 4) {
            GameScreen.open(screen, (byte) 4, slot);
            Board.active = creature;
            screen.creature = (Creature) Board.active;
            screen.creature.selected = true;
            screen.creature.selection = ClearNpcListAction.display.getSelected();
        }
        Manager.getInstance().select(GameScreen.selectedSlotOwner, ((GameState2) creature).entityId, slot);
    }
}
