package unnamed;

final class ItemUseAction implements Action
{
	private final int itemId;
	private final byte slot;

	ItemUseAction(int itemId, byte slot)
	{
		this.itemId = itemId;
		this.slot = slot;
	}

	public final void execute()
	{
		// Reads the dialog selection, then ends the wait.
		Actions.instance().useItem(itemId, slot, Game.instance.getSelected());
		Game.instance.hideWait();
	}
}
