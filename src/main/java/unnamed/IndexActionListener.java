package unnamed;

/**
 * Ignored while connectionState is 2. Otherwise it selects the option at the stored index.
 */
final class IndexActionListener implements Widget2 {
   private final int index;

   public final void execute() {
      if(main.game.context.connectionState != 2) {
         Config3.select(Config3.options[index]);
      }

   }

   IndexActionListener(Config3 config, int index) {
      this.index = index;
   }
}
