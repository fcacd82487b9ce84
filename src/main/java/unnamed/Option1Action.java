package unnamed;

/**
 * Sends option 1 for this unit. The unit must be an ItemDefinition and World.selectedUnit a MapEntity, or the
 * casts throw.
 */
final class Option1Action implements Action {
   private final DrawableUnit unit;

   public final void execute() {
      ChatService.getInstance().sendOption(((MapEntity)World.selectedUnit).id, ((ItemDefinition)this.unit).id, 1);
   }

   Option1Action(DrawableUnit drawableUnit) {
      this.unit = drawableUnit;
   }
}
