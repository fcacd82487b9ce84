package unnamed;

final class ReloadAction implements Widget2 {
   private final GameContext context;

   public final void onAction() {
      // The screen is looked up before anything changes, so it is restored after the state is
      // sent.
      MenuScreen screen = GameManager.get().getScreen(GameManager.get().currentId);
      // Music is stopped and released before the state is sent.
      if(MusicPlayer.current != null) {
         MusicPlayer.stop();
         MusicPlayer.release();
      }

      ChatService.get().sendState(((GameState2)this.context).id, true);
      GameManager.get().setScreen(screen);
      // The message is built from the help prefix, the help middle text and the context name,
      // ending in a full stop.
      Game.instance.showMessage(new StringBuffer(String.valueOf(Strings.HELP_PREFIX)).append(Strings.HELP_MID).append(((GameState2)this.context).name).append(".").toString());
   }

   ReloadAction(GameContext gameContext) {
      this.context = gameContext;
   }
}
