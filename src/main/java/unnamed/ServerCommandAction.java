/*
 * Action that passes its fixed command string to main.game.sendCommand.
 */
package unnamed;

final class ServerCommandAction implements Action {
    private final String command;

    ServerCommandAction(String command) {
        this.command = command;
    }

    public final void execute() {
        main.game.sendCommand(command);
    }
}
