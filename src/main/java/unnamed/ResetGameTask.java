package unnamed;

final class ResetGameTask implements Action
{
	public final void execute()
	{
		// Sets app state 8, then tears down the stage, connection, menu, sound and sprites.
		main.game.state = 8;
		Stage.getInstance().packetListener = null;
		ConnectionHolder.getInstance().reset();
		Cleanup.instance().clean();
		Game.instance.currentMenu = null;
		MusicPlayer.stop();
		DataTable.clear();
		// Then the way on: quit, or start again.
		Stage.wayOn().execute();
	}
}
