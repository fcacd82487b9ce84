/*
 * A menu action that selects the World option at its stored index, unless the connection state is
 * 2.
 */
package unnamed;

final class IndexActionListener implements Action {
   private final int index;

   public final void execute() {
      if(main.game.context.connectionState != 2) {
         World.select(World.options[index]);
      }

   }

   IndexActionListener(World world, int index) {
      this.index = index;
   }
}
