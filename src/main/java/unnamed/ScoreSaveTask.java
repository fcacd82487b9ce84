package unnamed;

/**
 * The OK of a store entry's popup: it asks the server for the entry.
 */
final class ScoreSaveTask implements Action {
    private final DelayedStoreAction owner;

    ScoreSaveTask(DelayedStoreAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        Messenger.getInstance().store(this.owner.scene, this.owner.category);
    }
}
