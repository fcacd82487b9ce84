package unnamed;

final class ItemUseAction implements Action
{
	private final int itemId;
	private final byte slot;

	ItemUseAction(int _itemId, byte _slot)
	{
		itemId = _itemId;
		slot = _slot;
	}

	public final void execute()
	{
		// Reads the dialog selection, then ends the wait.
		Actions.instance().useItem(itemId, slot, Game.instance.getSelected());
		Game.instance.hideWait();
	}
}
