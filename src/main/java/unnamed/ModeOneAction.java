package unnamed;

final class ModeOneAction implements Action
{
	private final ItemDefinition item;

	ModeOneAction(ItemDefinition _item)
	{
		item = _item;
	}

	public final void execute()
	{
		// Buys the wrapped item's index in mode 1.
		Shop.getInstance().buy(((ItemDefinition)item).id, 1);
	}
}
