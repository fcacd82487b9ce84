package unnamed;

final class CancelCommand implements Action {
  private final short id;

  CancelCommand(short id) {
    this.id = id;
  }

  public final void execute() {
    // The screen refresh follows apply so it shows the updated value.
    Actions.instance().apply(this.id, -1);
    Game.instance.currentScreen.refresh();
  }
}
