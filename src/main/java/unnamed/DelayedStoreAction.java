/*
 * Stores a scene, category and name; execute shows a dialog with the name and a ScoreSaveTask
 * built around this object.
 */
package unnamed;

final class DelayedStoreAction implements Action {
  short category;
  private String name;
  byte scene;

  public DelayedStoreAction(byte scene, short category, String name) {
    this.scene = scene;
    this.category = category;
    this.name = name;
  }

  public final void execute() {
    Game.instance.showDialog(this.name, new ScoreSaveTask(this));
  }
}
