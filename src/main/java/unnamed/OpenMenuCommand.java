/*
 * Calls Cleanup's open with 51 and -1 whenever executed.
 */
package unnamed;

final class OpenMenuCommand implements Action {
  public final void execute() {
    Cleanup.instance().open(51, -1);
  }
}
