package unnamed;

final class IndexAction implements Action
{
	private final int creatureId;

	IndexAction(int creatureId)
	{
		this.creatureId = creatureId;
	}

	public final void execute()
	{
		// Forwards the stored creature id to Actions.select.
		Actions.instance().select(creatureId);
	}
}
