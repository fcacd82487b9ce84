package unnamed;

final class ModeTwoAction implements Action
{
	private final ItemDefinition item;

	ModeTwoAction(ItemDefinition item)
	{
		this.item = item;
	}

	public final void execute()
	{
		// Buys the wrapped item in mode 2.
		Shop.getInstance().buy(item.id, 2);
	}
}
