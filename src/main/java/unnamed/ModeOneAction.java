package unnamed;

final class ModeOneAction implements Action
{
	private final ItemDefinition item;

	ModeOneAction(ItemDefinition item)
	{
		this.item = item;
	}

	public final void execute()
	{
		// Buys the wrapped item in mode 1.
		Shop.getInstance().buy(item.id, 1);
	}
}
