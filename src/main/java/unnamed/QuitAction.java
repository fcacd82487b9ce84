package unnamed;

final class QuitAction implements Widget2 {
    public final void execute() {
        ItemManager.shutdown();
    }
}
