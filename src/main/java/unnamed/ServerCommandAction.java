package unnamed;

final class ServerCommandAction implements Widget2 {
    private final String command;

    ServerCommandAction(String command) {
        this.command = command;
    }

    public final void execute() {
        main.game.sendCommand(command);
    }
}
