package unnamed;

final class SlotUpdater implements Action
{
	private final ItemDefinition item;
	private final int slot;
	private GameScreen screen;

	SlotUpdater(final GameScreen screen, final ItemDefinition item, final int slot)
	{
		this.screen = screen;
		this.item = item;
		this.slot = slot;
	}

	public final void execute()
	{
		// The mode switch runs first; then the item id is stored in this slot under
		// GameScreen.farmId.
		GameScreen.setMode(screen, (byte) 3, item.id);
		Manager.instance().set(GameScreen.farmId, slot, item.id);
	}
}
