package unnamed;

/**
 * Sends option 1 for this unit. The unit must be an Item2 and Config3.state a GameState2, or the
 * casts throw.
 */
final class Option1Action implements Widget2 {
   private final DrawableUnit unit;

   public final void onAction() {
      ChatService.get().sendOption(((GameState2)Config3.state).id, ((Item2)this.unit).itemId, 1);
   }

   Option1Action(DrawableUnit drawableUnit) {
      this.unit = drawableUnit;
   }
}
