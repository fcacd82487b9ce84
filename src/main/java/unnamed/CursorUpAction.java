package unnamed;

final class CursorUpAction implements Widget2 {
    public final void execute() {
        Manager.instance().moveCursor(0, -1);
    }
}
