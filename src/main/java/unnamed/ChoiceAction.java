package unnamed;

/**
 * One choice of a server option list: its index goes back with the list's count and type.
 */
final class ChoiceAction implements Action {
    /**
     * Fixed when the option list is built, so later lists do not change it.
     */
    private final int index;
    private final int count;
    private final byte type;

    ChoiceAction(int index, int count, byte type) {
        this.index = index;
        this.count = count;
        this.type = type;
    }

    public final void execute() {
        Actions.instance().choose(this.index, this.count, this.type);
    }
}
