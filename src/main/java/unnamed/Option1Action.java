/*
 * A menu action that sends option 1 through ChatService with the selected world unit's id and the
 * stored unit's id.
 */
package unnamed;

/**
 * Sends option 1 for this unit.
 */
final class Option1Action implements Action {
   private final DrawableUnit unit;

   public final void execute() {
      ChatService.getInstance().sendOption(World.selectedUnit.id, this.unit.id, 1);
   }

   Option1Action(DrawableUnit drawableUnit) {
      this.unit = drawableUnit;
   }
}
