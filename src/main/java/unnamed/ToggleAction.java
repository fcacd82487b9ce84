/*
 * Action that, only while some board unit is selected, asks the screen to toggle the stack to 0
 * when the unit's mode is 1, and to 1 otherwise.
 */
package unnamed;

final class ToggleAction implements Action {
    private GameScreen screen;
    private final ItemStack stack;
    private final Creature unit;

    ToggleAction(GameScreen screen, ItemStack stack, Creature unit) {
        this.screen = screen;
        this.stack = stack;
        this.unit = unit;
    }

    public final void execute() {
        if (Board.selected != null) {
            screen.toggle(stack, unit.mode == 1 ? 0 : 1);
        }
    }
}
