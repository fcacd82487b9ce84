/*
 * Action that asks the Manager instance to send command 2 for the captured unit.
 */
package unnamed;

final class SendCommandTask implements Action
{
	private final Creature unit;

	SendCommandTask(final Creature unit)
	{
		this.unit = unit;
	}

	public final void execute()
	{
		Manager.instance().sendCommand(unit, 2);
	}
}
