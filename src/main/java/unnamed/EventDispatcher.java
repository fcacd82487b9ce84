/*
 * Turns game-state changes and server prompts into screen changes, requests and dialogs. onMessage
 * switches on the incoming state and acts only while a screen is showing. It checks
 * main.game.state, which still holds the previous state, and records the new state only after the
 * switch. The instance methods turn prompts into dialogs or option lists whose actions run when
 * the player picks an entry. pendingDialog is shared state: showOptions sets it, and onMessage
 * clears it when it is entered while the previous state is 9.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class EventDispatcher {
   /**
    * Set to true after showOptions opens its OK/Cancel list. It is cleared at the start of an
    * onMessage call whose previous state was 9.
    */
   public static boolean pendingDialog;

   public static void showMessage(String message) {
      Game.instance.showMessage(message);
   }

   /**
    * Sends the dialog text and resets the session and the shop or World. It then closes the shop
    * for the current MapEntity and drops both DataTable caches.
    */
   public static void onDialogConfirm() {
      String text = Game.instance.prompt.getText();
      main.game.context.send(text);
      Session.resetAll();
      // A pendingId of -1 resets the shop and any other value resets the World. In both cases the
      // shop is then closed for the context id.
      if(DataTable.pendingId == -1) {
         Shop.getInstance().reset();
      } else {
         World.instance().reset();
      }

      Shop.getInstance().close(main.game.context.id);
      // Both caches are replaced with new empty tables, so later lookups start from nothing.
      DataTable.cache = new Hashtable();
      DataTable.pendingCache = new Hashtable();
   }

   /**
    * main.game.state is written only at the end, so every state check in here sees the previous
    * state.
    */
   public static void onMessage(byte state) {
      // This is the state from before this call, because the new one is stored only at the end.
      if(main.game.state == 9) {
         pendingDialog = false;
      }

      System.out.println("doGetHandler: " + state + "    " + World.selectedIndex);
      // With no current screen the switch is skipped, but the new state is still recorded.
      if(Game.instance.currentScreen != null) {
         switch(state) {
         case 3:
            Stage.reset();
            World.instance();
            World.release();
            break;
         case 8:
            World.instance().waiting = true;
            Session.resetAll();
            // A pending trade takes priority over a selected index. Each request is reset to -1
            // once used.
            if(World.pendingTrade != -1) {
               Actions.instance().requestTrade(World.pendingTrade);
               World.pendingTrade = -1;
            } else if(World.selectedIndex != -1) {
               Audio.instance().play(57 + World.selectedIndex);
               // The result screen is made only when sound is on and Board.state is 57.
               if(Game.instance.soundOn && Board.state == 57) {
                  (Game.instance.result = new ResultScreen()).setItem(World.item);
               }

               main.game.context.state = 4;
               Game.instance.hideMenu();
            } else {
               World.instance().reset();
               Game.instance.hideMenu();
            }
            break;
         case 9:
            Ticker.tick();
            // Work happens only when no board action is pending. Otherwise only pendingItem is
            // cleared.
            if(Board.pendingAction == -1) {
               if(WorldScreen.inGame) {
                  Game.instance.frame.clear();
                  WorldScreen.instance().tick();
                  Game.instance.hideMenu();
               } else if(main.game.state == 12) {
                  Board.phase = 24;
                  Board.pendingCell = -1;
                  ChatService.getInstance().send(World.target, -1);
               } else if(main.game.state == 3) {
                  Game.instance.frame.clear();
                  ChatService.getInstance().send(World.target, -1);
               } else {
                  if(World.selectedIndex != -1) {
                     World.instance();
                     World.resume();
                     // This break leaves the whole switch and skips the later checks. The state is
                     // still recorded after it.
                     break;
                  }

                  if(World.pendingUse != -1) {
                     Game.instance.clearState();
                     ChatService.getInstance().send(World.pendingUse, -1);
                     World.pendingUse = -1;
                     break;
                  }

                  World world = World.instance();
                  if(world.waiting) {
                     world.waiting = false;
                     Game.instance.clearState();
                     if(Effects.instance().phase == 2) {
                        Actions.instance().sendCommand((byte)-1);
                     } else {
                        // The table maps the effect phase to a send id. For example, phase 4 sends
                        // 23 and phase 1 sends 13. A phase outside 0 to 6 would index past the
                        // array.
                        byte[] targets = new byte[7];
                        targets[1] = 13;
                        targets[2] = 20;
                        targets[3] = 9;
                        targets[4] = 23;
                        targets[5] = 11;
                        targets[6] = 17;
                        ChatService.getInstance().send(targets[Effects.instance().phase], -1);
                     }
                  }
               }
            } else {
               Board.pendingItem = -1;
            }
            break;
         case 10:
            if(TitleScreen.instance == null) {
               TitleScreen.instance = new TitleScreen();
            }

            Game.instance.currentScreen = TitleScreen.instance;
            // There are three paths. With no map loaded it sends message 51 with requestId. With
            // no layout items it asks for the farm. Otherwise it sends 25 and reopens the layout
            // for the context id.
            if(DataTable.loadedMap == -1) {
               MessageHandler handler = Manager.instance();
               handler.begin((byte)51);
               handler.writeInt(DataTable.requestId);
               handler.send();
            } else if(Layout.items == null) {
               Manager.instance().requestFarm();
            } else {
               ChatService.getInstance().send(25, 0);
               Layout.reset();
               Layout.get().open(main.game.context.id, false);
            }
            break;
         case 11:
            Home.enter();
            Board.state = -1;
            ChatService.getInstance().send(21, 0);
            // The shop opens only when a target is pending.
            if(World.pendingTarget != -1) {
               Game.instance.clearState();
               Shop.getInstance().open(0);
            }
            break;
         case 12:
            if(HelpScreen.instance == null) {
               HelpScreen.instance = new HelpScreen();
            }

            Game.instance.currentScreen = HelpScreen.instance;
            MessageHandler actions = Actions.instance();
            // The state is cleared before the action message 1 is started and sent.
            Game.instance.clearState();
            actions.begin((byte)1);
            actions.send();
         }
      }

      // Stored last, so the next call sees it as the previous state.
      main.game.state = state;
   }

   /**
    * Type 0 opens a confirm dialog with a ToggleTask carrying the value. Any other type shows a
    * plain message.
    */
   public final void showQuestion(byte value, byte type, String message) {
      if(type == 0) {
         Game.instance.showDialog(message, new ToggleTask(value));
      } else {
         Game.instance.showMessage(message);
      }

   }

   /**
    * The message goes to the action that OK runs. Cancel does nothing. Open dialogs are hidden
    * first, so the list is shown alone.
    */
   public final void showOptions(String label, String message) {
      Action action = new MessageAction(message);
      Vector options = new Vector();
      options.addElement(new MenuCommand(Strings.OK, action));
      options.addElement(new MenuCommand(Strings.CANCEL, new NoOpAction()));
      Game.instance.dialogs.setVisible(false);
      Game.instance.showOptionList(label, options);
      pendingDialog = true;
   }

   public final void showOptionList(int count, byte type, String[] options) {
      if(Game.instance.pendingMenu != null) {
         Game.instance.pendingMenu = null;
      }

      Game.instance.hideMenu();
      Vector commands = new Vector();

      // Each entry gets a ChoiceAction holding its own position together with the shared count and
      // type.
      for(int i = 0; i < options.length; ++i) {
         commands.addElement(new MenuCommand(options[i], new ChoiceAction(i, count, type)));
      }

      DialogManager.getInstance().showMenu(commands, 0);
   }

   /**
    * When isConfirm is true, a dialog runs ResetGameTask on confirm. When it is false, only the
    * message is shown.
    */
   public final void showConfirm(String message, boolean isConfirm) {
      if(isConfirm) {
         Game.instance.showDialog(message, new ResetGameTask());
      } else {
         Game.instance.showMessage(message);
      }

   }
}
