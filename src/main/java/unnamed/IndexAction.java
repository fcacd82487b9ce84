package unnamed;

final class IndexAction implements Action
{
	private final int index;

	IndexAction(int _index)
	{
		index = _index;
	}

	public final void execute()
	{
		// Forwards the stored index to Actions.select.
		Actions.instance().select(index);
	}
}
