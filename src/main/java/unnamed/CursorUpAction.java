package unnamed;

final class CursorUpAction implements Widget2 {
    public final void execute() {
        Manager.getInstance().moveCursor(0, -1);
    }
}
