package unnamed;

final class ToggleAction implements Widget2 {
    private GameScreen screen;
    private final Config2 config;
    private final Creature unit;

    ToggleAction(GameScreen screen, Config2 config, Creature unit) {
        this.screen = screen;
        this.config = config;
        this.unit = unit;
    }

    public final void execute() {
        if (Board.selected != null) {
            screen.toggle(config, unit.mode == 1 ? 0 : 1);
        }
    }
}
