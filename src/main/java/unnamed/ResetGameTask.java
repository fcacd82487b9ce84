package unnamed;

final class ResetGameTask implements Widget2
{
	public final void execute()
	{
		// Sets app state 8, then tears down the stage, connection, menu, sound and sprites.
		main.app.state = 8;
		Stage.instance().current = null;
		ConnectionHolder.instance().reset();
		Cleanup.instance().clean();
		Game.canvas.currentMenu = null;
		Sound.player.stop();
		SpriteDraw.clear();
	}
}
