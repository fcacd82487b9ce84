package unnamed;

final class ModeTwoAction implements Action
{
	private final ItemDefinition item;

	ModeTwoAction(ItemDefinition _item)
	{
		item = _item;
	}

	public final void execute()
	{
		// Buys the wrapped item's index in mode 2.
		Shop.getInstance().buy(((ItemDefinition)item).id, 2);
	}
}
