package unnamed;

final class DelayedStoreAction implements Action {
  short amount;
  private String name;
  byte kind;

  public DelayedStoreAction(byte kind, short amount, String tone) {
    this.kind = kind;
    this.amount = amount;
    this.name = tone;
  }

  /**
   * Shows the stored name as a popup that carries this action to ScoreSaveTask.
   */
  public final void execute() {
    Game.instance.showDialog(this.name, new ScoreSaveTask(this));
  }
}
