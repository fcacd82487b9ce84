/*
 * A menu action that sends option 2 through ChatService with the selected world unit's id and the
 * stored unit's id.
 */
package unnamed;

/**
 * Sends option 2 for this unit.
 */
final class Option2Action implements Action {
   private final DrawableUnit unit;

   Option2Action(DrawableUnit drawableUnit) {
      this.unit = drawableUnit;
   }

   public final void execute() {
      ChatService.getInstance().sendOption(World.selectedUnit.id, this.unit.id, 2);
   }
}
