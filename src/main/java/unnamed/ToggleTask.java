/*
 * Action that calls open(1) on Actions for mode 0, close(1) otherwise, then repaints.
 */
package unnamed;

final class ToggleTask implements Action
{
	private final byte mode;

	ToggleTask(final byte mode)
	{
		this.mode = mode;
	}

	public final void execute()
	{
		if (mode == 0) Actions.instance().open(1);
		else Actions.instance().close(1);
		Game.instance.repaint();
	}
}
