package unnamed;

final class SendCommandTask implements Widget2
{
	private final Unit unit;

	SendCommandTask(final Unit unit)
	{
		this.unit = unit;
	}

	public final void execute()
	{
		// Sends command 2 for the unit captured at construction.
		Manager.instance().sendCommand(unit, 2);
	}
}
