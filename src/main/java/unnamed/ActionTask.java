package unnamed;

final class ActionTask implements Action
{
	private final Dialog plot;
	private GameScreen screen;

	ActionTask(final GameScreen screen, final Dialog plot)
	{
		this.screen = screen;
		this.plot = plot;
	}

	public final void execute()
	{
		// Shows the menu of the plot captured when the task was built.
		GameScreen.showPlotMenu(screen, plot);
	}
}
