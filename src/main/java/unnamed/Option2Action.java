package unnamed;

/**
 * Sends option 2 for this unit. The unit must be an Item2 and World.selectedItem a MapEntity, or the
 * casts throw.
 */
final class Option2Action implements Widget2 {
   private final DrawableUnit unit;

   Option2Action(DrawableUnit drawableUnit) {
      this.unit = drawableUnit;
   }

   public final void execute() {
      ChatService.getInstance().sendOption(((MapEntity)World.selectedItem).id, ((Item2)this.unit).id, 2);
   }
}
