/*
 * Finds the screen mapped from the current one, sends the unit's id with a false state to the chat
 * service, then switches to that screen.
 */
package unnamed;

final class ExitToMenuAction implements Action {
    private final Label unit;

    ExitToMenuAction(Label unit) {
        this.unit = unit;
    }

    public final void execute() {
        BaseScreen menuScreen = Game.instance.getScreen(Game.instance.currentScreen);
        ChatService.getInstance().sendState(this.unit.id, false);
        Game.instance.setScreen(menuScreen);
    }
}
