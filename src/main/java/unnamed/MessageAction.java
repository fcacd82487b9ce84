package unnamed;

/**
 * The OK of a server question: the answer text goes back as a command.
 */
final class MessageAction implements Action {
    private final String message;

    MessageAction(String message) {
        this.message = message;
    }

    public final void execute() {
        // The answer text is sent unchanged as a command.
        main.game.sendCommand(this.message);
    }
}
