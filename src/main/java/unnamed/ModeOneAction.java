package unnamed;

final class ModeOneAction implements Widget2
{
	private final Item2 item;

	ModeOneAction(Item2 _item)
	{
		item = _item;
	}

	public final void execute()
	{
		// Buys the wrapped item's index in mode 1.
		Shop.getInstance().buy(((Item2)item).id, 1);
	}
}
