package unnamed;

final class ChatAction implements Action
{
	private final String name;
	private final String message;

	ChatAction(String _name, String _message)
	{
		name = _name;
		message = _message;
	}

	public final void execute()
	{
		// Sends the stored name and message through main.game.sendChat.
		main.game.sendChat(name, (new StringBuffer()).append(message).toString());
	}
}
