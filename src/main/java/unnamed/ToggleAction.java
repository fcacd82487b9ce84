package unnamed;

final class ToggleAction implements Widget2 {
    private GameScreen screen;
    private final Config2 config;
    private final Unit unit;

    ToggleAction(GameScreen screen, Config2 config, Unit unit) {
        this.screen = screen;
        this.config = config;
        this.unit = unit;
    }

    public final void execute() {
        if (Board.active != null) {
            screen.toggle(config, unit.mode == 1 ? 0 : 1);
        }
    }
}
