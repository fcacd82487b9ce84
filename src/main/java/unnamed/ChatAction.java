/*
 * Stores a name and message, and on execute passes both to main.game.sendChat.
 */
package unnamed;

final class ChatAction implements Action
{
	private final String name;
	private final String message;

	ChatAction(String name, String message)
	{
		this.name = name;
		this.message = message;
	}

	public final void execute()
	{
		main.game.sendChat(name, message);
	}
}
