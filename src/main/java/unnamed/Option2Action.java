package unnamed;

/**
 * Sends option 2 for this unit. The unit must be an ItemDefinition and World.selectedUnit a MapEntity, or the
 * casts throw.
 */
final class Option2Action implements Action {
   private final DrawableUnit unit;

   Option2Action(DrawableUnit drawableUnit) {
      this.unit = drawableUnit;
   }

   public final void execute() {
      ChatService.getInstance().sendOption(((MapEntity)World.selectedUnit).id, ((ItemDefinition)this.unit).id, 2);
   }
}
