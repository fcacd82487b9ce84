package unnamed;

/**
 * Buys the record at its second price (shop mode 2), placed as PayAction places it.
 */
final class PayAltAction implements Action {
    private final MapEditorScreen screen;
    private final StatsRecord tile;
    private final String filter;

    PayAltAction(MapEditorScreen screen, StatsRecord tile, String filter) {
        this.screen = screen;
        this.tile = tile;
        this.filter = filter;
    }

    public final void execute() {
        // The same steps as PayAction; only shop mode 2 selects the second price.
        PayAction.buy(this.screen, this.tile, this.filter, 2);
    }
}
