package unnamed;

final class ToggleAction implements Action {
    private GameScreen screen;
    private final ItemStack config;
    private final Creature unit;

    ToggleAction(GameScreen screen, ItemStack config, Creature unit) {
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
