/*
 * Action that switches the given screen to mode 1, passing GameScreen.resetValue.
 */
package unnamed;

final class ResetTask implements Action
{
	private GameScreen screen;

	ResetTask(final GameScreen screen)
	{
		this.screen = screen;
	}

	public final void execute()
	{
		GameScreen.setMode(screen, (byte) 1, GameScreen.resetValue);
	}
}
