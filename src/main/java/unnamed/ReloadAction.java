package unnamed;

final class ReloadAction implements Action {
   private final Label player;

   public final void execute() {
      // The screen is looked up before anything changes, so it is restored after the state is
      // sent.
      BaseScreen screen = Game.instance.getScreen(Game.instance.currentScreen);
      // Music is stopped and released before the state is sent.
      if(MusicPlayer.current != null) {
         MusicPlayer.stop();
         MusicPlayer.release();
      }

      ChatService.getInstance().sendState(this.player.id, true);
      Game.instance.setScreen(screen);
      // The message is built from the help prefix, the help middle text and the player's name,
      // ending in a full stop.
      Game.instance.showMessage(Strings.HELP_PREFIX + Strings.HELP_MID + this.player.name + ".");
   }

   ReloadAction(Label player) {
      this.player = player;
   }
}
