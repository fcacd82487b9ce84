package unnamed;

final class ModeTwoAction implements Widget2
{
	private final Item2 item;

	ModeTwoAction(Item2 _item)
	{
		item = _item;
	}

	public final void execute()
	{
		// Buys the wrapped item's index in mode 2.
		Shop.getInstance().buy(((Item2)item).id, 2);
	}
}
