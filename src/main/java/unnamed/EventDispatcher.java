package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class EventDispatcher {
   public static boolean pendingDialog;

   public static void showMessage(String message) {
      Game.instance.showMessage(message);
   }

   /**
    * Sends the dialog text and resets the session and the shop or Config3. It then closes the shop
    * for the current GameState2 and drops both DataTable caches.
    */
   public static void onDialogConfirm() {
      Dialog dialog = Dialog.get();
      String text = dialog.panel.text;
      main.context.current.send(text);
      Session.reset();
      if(DataTable.pendingId == -1) {
         Shop.get().reset();
      } else {
         Config3.get().reset();
      }

      Shop shop = Shop.get();
      shop.close(((GameState2)main.context.current).id);
      DataTable.cache = new Hashtable();
      DataTable.pendingCache = new Hashtable();
   }

   /**
    * main.context.state is written only at the end, so every state check in here sees the previous
    * state.
    */
   public static void onMessage(byte id) {
      // A pending dialog is cleared once the previous state was 9.
      if(main.context.state == 9) {
         pendingDialog = false;
      }

      System.out.println(new StringBuffer("doGetHandler: ").append(id).append("    ").append(Config3.selectedItem).toString());
      // With no current screen, only the state is recorded.
      if(ScreenManager.get().current != null) {
         switch(id) {
         case 3:
            Network.reset();
            Config3.get();
            Config3.release();
            break;
         case 8:
            Config3.get().waiting = true;
            Session.reset();
            // A pending trade wins over a selected item and is cleared, so it is requested only
            // once.
            if(Config3.pendingTrade != -1) {
               Actions.get().requestTrade(Config3.pendingTrade);
               Config3.pendingTrade = -1;
            } else if(Config3.selectedItem != -1) {
               Game.instance.audio.play(57 + Config3.selectedItem);
               if(Game.instance.soundOn && ImageBank.state == 57) {
                  (Game.instance.result = new ResultScreen()).setItem(Config3.item);
               }

               main.context.current.state = 4;
               Game.instance.hideMenu();
            } else {
               Config3.get().reset();
               Game.instance.hideMenu();
            }
            break;
         case 9:
            Ticker.tick();
            if(ImageBank.pendingAction == -1) {
               if(GameScreen2.inGame) {
                  Game.instance.frame.clear();
                  GameScreen2.get().tick();
                  Game.instance.hideMenu();
               } else if(main.context.state == 12) {
                  ImageBank.phase = 24;
                  ImageBank.pendingCell = -1;
                  ChatService.get().send(Config3.target, -1);
               } else if(main.context.state == 3) {
                  Game.instance.frame.clear();
                  ChatService.get().send(Config3.target, -1);
               } else {
                  if(Config3.selectedItem != -1) {
                     Config3.get();
                     Config3.resume();
                     // break leaves the switch; the state is still recorded below.
                     break;
                  }

                  if(Config3.pendingUse != -1) {
                     Game.instance.clearState();
                     ChatService.get().send(Config3.pendingUse, -1);
                     Config3.pendingUse = -1;
                     break;
                  }

                  Config3 config = Config3.get();
                  if(config.waiting) {
                     config.waiting = true;
                     Game.instance.clearState();
                     if(Effects.get().phase == 2) {
                        Actions.get().sendCommand((byte)-1);
                     } else {
                        // Indexed by the Effects phase, so the phase must be 0 to 6 or the lookup
                        // throws. Phase 2 takes the branch above, so entry 2 is not reached here.
                        byte[] targets = new byte[7];
                        targets[1] = 13;
                        targets[2] = 20;
                        targets[3] = 9;
                        targets[4] = 23;
                        targets[5] = 11;
                        targets[6] = 17;
                        ChatService.get().send(targets[Effects.get().phase], -1);
                     }
                  }
               }
            } else {
               ImageBank.pendingItem = -1;
            }
            break;
         case 10:
            if(TitleScreen.instance == null) {
               TitleScreen.instance = new TitleScreen();
            }

            ScreenManager.get().current = TitleScreen.instance;
            // With no map loaded, message 51 is sent with the request id instead of opening the
            // layout.
            if(SpriteAtlas.loadedMap == -1) {
               MessageHandler handler = Manager.get();
               handler.writeByte((byte)51);
               handler.write(DataTable.requestId);
               handler.flush();
            } else if(Layout.items == null) {
               Manager.get().reset();
            } else {
               ChatService.get().send(25, 0);
               Layout.reset();
               Layout.get().open(((GameState2)main.context.current).id, false);
            }
            break;
         case 11:
            MessageHandler3.handle();
            ImageBank.state = -1;
            ChatService.get().send(21, 0);
            if(Config3.pendingTarget != -1) {
               Game.instance.clearState();
               Shop.get().open(0);
            }
            break;
         case 12:
            if(HelpScreen.instance == null) {
               HelpScreen.instance = new HelpScreen();
            }

            ScreenManager.get().current = HelpScreen.instance;
            MessageHandler actions = Actions.get();
            Game.instance.clearState();
            actions.writeByte((byte)1);
            actions.flush();
         }
      }

      main.context.state = id;
   }

   public final void onNetworkDone(byte value, byte type, String message) {
      // Type 0 asks for confirmation and runs a ToggleTask with the value; any other type only
      // shows the message.
      if(type == 0) {
         Game.instance.showConfirm(message, new ToggleTask(value));
      } else {
         Game.instance.showMessage(message);
      }

   }

   public final void showOptions(String label, String message) {
      Widget2 action = new MessageAction(message);
      Vector options = new Vector();
      options.addElement(new MenuCommand(Strings.OK, action));
      options.addElement(new MenuCommand(Strings.CANCEL, new NoOpAction()));
      Game.instance.dialogs.setVisible(false);
      Game.instance.showOptionList(label, options);
      // Set after the list is shown; onMessage clears it when the previous state was 9.
      pendingDialog = true;
   }

   public final void showOptionList(int count, byte type, String[] options) {
      if(Game.instance.pendingMenu != null) {
         Game.instance.pendingMenu = null;
      }

      Game.instance.hideMenu();
      Vector commands = new Vector();

      for(int i = 0; i < options.length; ++i) {
         // Each choice carries its own index plus the shared count and type.
         MenuCommand command = new MenuCommand(options[i], new ChoiceAction(i, count, type));
         commands.addElement(command);
      }

      // The first entry starts selected.
      DialogManager.get().show(commands, 0);
   }

   public final void showConfirm(String message, boolean isConfirm) {
      if(isConfirm) {
         Game.instance.showMessageWithAction(message, new ResetGameTask());
      } else {
         Game.instance.showMessage(message);
      }

   }
}
