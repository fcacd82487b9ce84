package unnamed;

final class ExitToMenuAction implements Action {
    private final Label context;

    ExitToMenuAction(Label gameContext) {
        this.context = gameContext;
    }

    public final void execute() {
        Label context = this.context;
        // The menu screen is built from the current screen before chat opens and before setScreen
        // replaces it.
        BaseScreen menuScreen = Game.instance.getScreen(Game.instance.currentScreen);
        ChatService.getInstance().sendState(((MapEntity) context).id, false);
        Game.instance.setScreen(menuScreen);
    }
}
