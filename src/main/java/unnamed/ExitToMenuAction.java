package unnamed;

final class ExitToMenuAction implements Widget2 {
    private final GameContext context;

    ExitToMenuAction(GameContext gameContext) {
        this.context = gameContext;
    }

    public final void execute() {
        GameContext context = this.context;
        // The menu screen is built from the current screen before chat opens and before setScreen
        // replaces it.
        MenuScreen menuScreen = GameManager.getInstance().createScreen(GameManager.getInstance().currentScreen);
        ChatService.getInstance().open(((GameState2) context).menu, false);
        GameManager.getInstance().setScreen(menuScreen);
    }
}
