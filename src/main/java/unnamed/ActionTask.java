package unnamed;

final class ActionTask implements Action
{
	private final Dialog dialog;
	private GameScreen screen;

	ActionTask(final GameScreen screen, final Dialog dialog)
	{
		this.screen = screen;
		this.dialog = dialog;
	}

	public final void execute()
	{
		// Shows the dialog captured when the task was built.
		GameScreen.showPlotMenu(screen, dialog);
	}
}
