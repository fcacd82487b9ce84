package unnamed;

final class NoOpAction implements Widget2 {
    public final void execute() {
    }
}
