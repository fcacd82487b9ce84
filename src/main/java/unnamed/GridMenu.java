/*
 * Shared grid menu that overlays the screen it was opened from. setEntries lays out a list of
 * MenuCommand cells in rows of `columns`. animate slides each cell from -40 toward its column.
 * update turns pointer and key input into selectedIndex, and paint draws the previous screen first
 * and the framed cells over it. Choosing a cell returns to returnScreen, then runs the entry's
 * callback or passes its index and param to runCommand. runCommand either acts directly or
 * rebuilds the grid through setEntries. entries, offsets and selectedIndex stay in step because
 * setEntries resizes offsets and resets an out-of-range selection.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import BelmeTec.FarmTask;

public final class GridMenu extends BaseScreen {
   private int originX;
   private int columns;
   private int cellStride;
   private Vector entries;
   /**
    * Current x of each cell relative to originX, one per entry; (index / columns) * cellStride
    * gives its row y.
    */
   private short[] offsets;
   public static GridMenu instance;
   private int cellSize;
   /**
    * Time of the last cell press in tenths of a second (currentTimeMillis / 100).
    */
   private long lastTouchTime = 0L;
   private int selectedIndex;
   private boolean hideHighlight = false;
   /**
    * Screen that was current when the menu was entered from elsewhere; it keeps animating and
    * painting under the grid and takes control again on close.
    */
   private BaseScreen returnScreen;
   private int originY;
   private MenuCommand backCommand;
   /**
    * Set by runCommand kind 21 and cleared by kind 6; both kinds make the same use call.
    */
   public boolean itemsRequested = false;
   private boolean pressing;

   /**
    * Creates the shared instance on first call and returns it afterwards.
    */
   public static GridMenu instance() {
      return instance == null ? (instance = new GridMenu()) : instance;
   }

   /**
    * The caller is recorded only when arriving from another screen, so the re-entry that
    * setEntries makes for a submenu keeps the original return target.
    */
   public final void enter() {
      if (Game.instance.currentScreen != this) {
         this.returnScreen = Game.instance.currentScreen;
      }

      this.buildButtons();
      super.enter();
   }

   /**
    * Index 0 is the back command and index 1 the select command, both built in buildButtons; param
    * is not read.
    */
   public final void onCommand(int index, int param) {
      switch(index) {
      case 0:
         this.close();
         return;
      case 1:
         this.close();
         MenuCommand command = (MenuCommand)this.entries.elementAt(this.selectedIndex);
         if (command.callback != null) {
            command.callback.execute();
            return;
         }

         // Entries without a callback are dispatched by their own index and param. close has
         // already run, so returnScreen is current; a kind that calls setEntries brings this menu
         // back.
         this.runCommand(command.index, command.param);
      default:
      }
   }

   public final void buildButtons() {
      // Outside mode 0 the highlight starts hidden, so paint shows no frame until a press.
      if (Game.instance.mode == 0) {
         super.leftCommand = new MenuCommand(Strings.selectLabel, 1);
      } else {
         this.hideHighlight = true;
      }

      // setEntries places this back command on the right only in mode 0.
      this.backCommand = new MenuCommand(Strings.backLabel, 0);
   }

   /**
    * Gives control back to returnScreen and clears the selected unit's highlight, which setEntries
    * turns on in modes above 0. Also drops the right command and any press in progress.
    */
   private void close() {
      this.returnScreen.enter();
      if (World.selectedUnit != null) {
         World.selectedUnit.highlighted = false;
      }

      super.rightCommand = null;
      this.pressing = false;
   }

   /**
    * Kinds 1, 2, 3, 20 and 22 (the mod's menu) build submenus; the rest act directly. For kinds 16
    * and 18, value is an index into World.actions.
    */
   public final void runCommand(int kind, int value) {
      World world;
      Vector items;
      switch(kind) {
      case 1:
         world = World.instance();
         items = new Vector();
         items.addElement(instance().createItem(Strings.optionLabels[0], new IndexActionListener(world, 0), 7));
         items.addElement(instance().createItem(Strings.optionLabels[1], new IndexActionListener(world, 1), 8));
         items.addElement(instance().createItem(Strings.optionLabels[2], new IndexActionListener(world, 2), 9));
         items.addElement(instance().createItem(Strings.optionLabels[3], new IndexActionListener(world, 3), 10));
         instance().setEntries(items);
         return;
      case 2: {
         // Nine SortOptionItem entries share this key table, and entry i gets index i.
         byte[] sortKeys = {4, 5, 6, 7, 8, 9, 10, 11, 12};
         items = new Vector();
         for(int index = 0; index < 9; ++index) {
            items.addElement(new SortOptionItem("", index, sortKeys, index));
         }

         this.setEntries(items);
         return;
      }
      case 3:
         this.populateSecondaryItems();
         return;
      case 4:
         World.refreshNeeded = true;
         ChatService.getInstance().open(main.game.context.id);
         return;
      case 5:
         Audio.instance().setEnabled(false);
         return;
      case 6:
         // Case 6 clears itemsRequested; case 21 sets it after the same use call.
         this.itemsRequested = false;
         Actions.instance().use(main.game.context.id);
         return;
      case 7:
         World.instance().startMove(World.selectedUnit);
         return;
      case 8:
         Actions.instance().send(26);
         Game.instance.hideMenu();
         return;
      case 9:
         World.instance().showBubble();
         return;
      case 10:
         World.instance().toggleDetails();
         return;
      case 11:
         World.refreshNeeded = true;
         World.instance().showList();
         return;
      case 12:
         World.instance().open();
         return;
      case 13:
         World.instance().triggerPopup();
         return;
      case 15:
         world = World.instance();
         items = new Vector();
         // Opens a one-tab popup holding only the local player's item; new Vector[1] supplies a
         // single null tab list and items goes in as the third argument.
         items.addElement(world.playerItem(main.game.localPlayer));
         GameCanvas.getInstance().popupOpen = true;
         GameCanvas.getInstance().setTabs(new String[]{Strings.playerLabel}, new Vector[1], items);
         // The canvas is entered only if it is not already current, so an open canvas is refilled
         // in place.
         if (Game.instance.currentScreen != GameCanvas.getInstance()) {
            GameCanvas.getInstance().enter();
         }

         return;
      case 16:
         // value must be a valid index into World.actions. Kind 16 applies only entries of kind 1
         // and kind 18 only entries of kind 0, and both pass -1 as the unit id when no unit is
         // selected.
         ScrollText textEntry = (ScrollText)World.actions.elementAt(value);
         if (textEntry.kind == 1) {
            Actions.instance().apply(textEntry.actionId, World.selectedUnit != null ? World.selectedUnit.id : -1);
         }

         return;
      case 17:
         Actions.instance().remove(value);
         return;
      case 18:
         ScrollText listEntry = (ScrollText)World.actions.elementAt(value);
         if (listEntry.kind == 0) {
            Actions.instance().apply(listEntry.actionId, World.selectedUnit != null ? World.selectedUnit.id : -1);
         }

         return;
      case 19:
         // Value 0 sorts by 4, the same key as table entry 0. For example, value 3 sorts by key 7.
         if (value == 0) {
            World.instance();
            World.sortBy(4);
            return;
         }

         World.instance();
         World.sortBy(new byte[]{4, 5, 6, 7, 8, 9, 10, 11, 12}[value]);
         return;
      case 20: {
         // Uses the same guards as populateMainItems: it acts only in state 0 or -5 while Busy is
         // unlocked, and a selected kind-5 board sprite opens its chat item instead of the
         // submenu.
         if ((main.game.context.state == 0 || main.game.context.state == -5) && !Busy.locked) {
            if (Board.selected != null && Board.selected.kind == 5) {
               ChatService.getInstance().showItem(((ItemSprite)Board.selected).power);
               return;
            }

            items = new Vector();
            MenuCommand chatCommand = this.createCommand(Strings.chatLabel, 4, 17);
            MenuCommand useCommand = this.createCommand(Strings.useLabel, 6, 14);
            MenuCommand itemsCommand = this.createCommand(Strings.itemsLabel, 21, 14);
            MenuCommand infoCommand = this.createCommand(Strings.playerInfoLabel, 15, 17);
            items.addElement(chatCommand);
            items.addElement(infoCommand);
            items.addElement(itemsCommand);
            items.addElement(useCommand);
            // The player submenu replaces the grid only when the canvas screen is not current.
            if (Game.instance.currentScreen != GameCanvas.getInstance()) {
               instance().setEntries(items);
            }
         }

         return;
      }
      case 22:
         items = new Vector();
         FarmTask.addMenuItems(items);
         this.setEntries(items);
         return;
      // Falls through to the empty default after setting the flag.
      case 21:
         Actions.instance().use(main.game.context.id);
         this.itemsRequested = true;
      default:
      }
   }

   /**
    * Builds the unit submenu from seven fixed commands mapped to runCommand kinds 9, 12, 7, 8, 10,
    * 11 and 13, then adds a TextItem for each World.actions entry of kind 1. With no selected unit
    * it returns and leaves the current entries in place.
    */
   public final void populateSecondaryItems() {
      if (World.selectedUnit == null) {
         return;
      }
      Vector items = new Vector();
      items.addElement(this.createCommand(Strings.bubbleLabel, 9, 13));
      items.addElement(this.createCommand(Strings.openLabel, 12, 2));
      items.addElement(this.createCommand(Strings.moveLabel, 7, 11));
      items.addElement(this.createCommand(Strings.sendLabel, 8, 12));
      items.addElement(this.createCommand(Strings.detailsLabel, 10, 21));
      items.addElement(this.createCommand(Strings.listLabel, 11, 19));
      items.addElement(this.createCommand(Strings.popupLabel, 13, 22));
      if (World.actions.size() > 0) {
         for(int index = 0; index < World.actions.size(); ++index) {
            ScrollText entry = (ScrollText)World.actions.elementAt(index);
            if (entry.kind == 1) {
               // The index passed is the position in World.actions, not among the added entries.
               items.addElement(new TextItem(entry.text, index, entry));
            }
         }
      }

      this.setEntries(items);
   }

   /**
    * Builds the top-level menu. Mode 0 puts More first and adds the world's cancel item, phase 14
    * leaves out Options, and modes above 0 also add every extra action as a FlowItem. Kind-0
    * actions come last as TextItems.
    */
   public final void populateMainItems() {
      if (main.game.context.state != 0 && main.game.context.state != -5) {
         return;
      }
      if (Busy.locked) {
         return;
      }
      if (Board.selected != null && Board.selected.kind == 5) {
         ChatService.getInstance().showItem(((ItemSprite)Board.selected).power);
         return;
      }
      // A selected kind-0 label whose id is -100 gets an information dialog instead of a menu.
      if (Board.selected != null && Board.selected.kind == 0 && ((Label)Board.selected).id == -100) {
         Game.instance.showDialog(Strings.noActionMessage, new InfoDialog());
         return;
      }
      Vector items = new Vector();
      MenuCommand optionsCommand = this.createCommand(Strings.optionsLabel, 1, 1);
      MenuCommand sortCommand = this.createCommand(Strings.sortLabel, 2, 0);
      MenuCommand moreCommand = this.createCommand(Strings.moreLabel, 3, 20);
      MenuCommand playerCommand = this.createCommand(Strings.playerLabel, 20, 17);
      MenuCommand muteCommand = this.createCommand(Strings.muteLabel, 5, 18);
      if (Game.instance.mode == 0) {
         items.addElement(moreCommand);
      }

      items.addElement(playerCommand);
      items.addElement(sortCommand);
      if (Game.instance.mode == 0) {
         items.addElement(World.instance().cancelItem);
      }

      if (main.game.context.phase != 14) {
         items.addElement(optionsCommand);
      }

      items.addElement(muteCommand);
      items.addElement(this.createCommand(Strings.modLabel, 22, 0));
      if (Game.instance.mode > 0 && World.extraActions != null && World.extraActions.size() > 0) {
         for(int index = 0; index < World.extraActions.size(); ++index) {
            ScrollText entry = (ScrollText)World.extraActions.elementAt(index);
            items.addElement(new FlowItem(entry.text, index, entry));
         }
      }

      if (World.actions.size() > 0) {
         for(int index = 0; index < World.actions.size(); ++index) {
            ScrollText entry = (ScrollText)World.actions.elementAt(index);
            if (entry.kind == 0) {
               items.addElement(new TextItem(entry.text, index, entry));
            }
         }
      }

      // The list is built but not shown while the canvas screen is current.
      if (Game.instance.currentScreen == GameCanvas.getInstance()) {
         return;
      }
      instance().setEntries(items);
   }

   /**
    * Opens a two-tab canvas holding the context player's items and the inventory entries from
    * World.ownedItems. Each tab gets its own remove command, and only the second is built with
    * true. Does nothing while the grid menu itself is the current screen.
    */
   public static void openItemPanel() {
      Label context = main.game.context;
      if (Game.instance.currentScreen == instance) {
         return;
      }
      GameCanvas.getInstance().popupOpen = true;
      GameCanvas.getInstance().setTabs(new String[]{Strings.itemsLabel, Strings.inventoryLabel}, new Vector[]{World.instance().playerItems(context), World.instance().ownedItems(main.game.inventory, context.id, 1)}, null);
      GameCanvas.getInstance().commands[0] = World.instance().removeCommand(context.equipment, 0, 0, false);
      GameCanvas.getInstance().commands[1] = World.instance().removeCommand(main.game.inventory, 1, 0, true);
      if (Game.instance.currentScreen != GameCanvas.getInstance()) {
         GameCanvas.getInstance().enter();
      }

   }

   private MenuCommand createCommand(String label, int kind, int icon) {
      return new FixedItem(label, kind, icon);
   }

   /**
    * Wraps the action in a WidgetCallback, so a press on the entry runs it from onCommand instead
    * of going through runCommand.
    */
   public final MenuCommand createItem(String label, Action action, int icon) {
      return new WidgetItem(label, new WidgetCallback(action), icon);
   }

   public final void setEntries(Vector items) {
      this.entries = items;
      if (Game.instance.largeLayout) {
         // Large layout with scale 2 gives 40*2 + 1*20 = 100 pixels; wide screens in mode 1 add 20
         // more.
         this.cellSize = 40 * BaseCanvas.scale + (BaseCanvas.scale - 1) * 20;
         if (Game.instance.mode == 1 && Game.instance.width > 300) {
            this.cellSize += 20;
         }
      } else {
         this.cellSize = 30;
      }

      // Stride adds a 2*scale gap between cells. With the small layout at scale 1, cellSize 30
      // gives stride 32, and a width of 240 gives 7 columns.
      this.cellStride = this.cellSize + 2 * BaseCanvas.scale;
      this.originY = BaseCanvas.lineHeight << 1;
      this.originX = 0;
      this.columns = Game.instance.width / this.cellStride;
      // A short list is centred by its own width: 5 entries take 160 pixels, so originX =
      // (240-160)/2 = 40. A longer list is centred by full rows: 9 entries give (240-224)/2 = 8.
      if (items.size() * this.cellStride < Game.instance.width) {
         this.originX = (Game.instance.width - items.size() * this.cellStride) / 2;
      } else {
         this.originX = (Game.instance.width - this.columns * this.cellStride) / 2;
      }

      // Every cell starts 40 pixels left of the origin, so animate slides them in.
      this.offsets = new short[items.size()];

      for(int index = 0; index < this.offsets.length; ++index) {
         this.offsets[index] = -40;
      }

      // The previous selection is kept when it still fits the new list.
      if (this.selectedIndex >= items.size()) {
         this.selectedIndex = 0;
      }

      if (World.selectedUnit != null && Game.instance.mode > 0) {
         World.selectedUnit.highlighted = true;
      }

      if (Game.instance.mode > 0) {
         // In modes above 0 the grid sits above bottomY. With 9 entries in 7 columns the row term
         // is 9/7+1 = 2, so with cellSize 30 originY = bottomY - 2*30/2 = bottomY - 30.
         this.originY = Game.instance.bottomY - (items.size() / this.columns + 1) * this.cellSize / 2;
      }

      // enter keeps returnScreen when the menu is already current and then rebuilds the buttons.
      this.enter();
      if (Game.instance.mode == 0) {
         // Only mode 0 gets the back command on the right.
         super.rightCommand = this.backCommand;
      }

   }

   public final void animate() {
      this.returnScreen.animate();

      // slide each cell toward its column position
      for(int index = 0; index < this.offsets.length; ++index) {
         // Each call moves an offset a third of its remaining distance with integer division; -40
         // toward 0 goes -27, -18, -12, -8, -6 and so on.
         if (this.offsets[index] != index % this.columns * this.cellStride) {
            this.offsets[index] += (index % this.columns * this.cellStride - this.offsets[index]) / 3;
         }
      }

   }

   public final void update() {
      // A press on a cell selects it and shows its highlight. A press outside every cell closes
      // the menu.
      if (Game.instance.pointerPressed) {
         boolean hit = false;

         // Cells are tested from the last index down, and the first hit wins. Hit boxes use the
         // animated offset, so a sliding cell is hit where it is drawn.
         for(int index = this.entries.size() - 1; index >= 0; --index) {
            if (Game.instance.hitTest(this.offsets[index] + this.originX, this.originY + index / this.columns * this.cellStride, this.cellSize, this.cellSize)) {
               this.selectedIndex = index;
               this.pressing = true;
               this.hideHighlight = false;
               hit = true;
               this.lastTouchTime = System.currentTimeMillis() / 100L;
               break;
            }
         }

         if (!hit) {
            this.close();
         }
      }

      if (this.pressing) {
         // After more than 10 tenths of a second of holding, the highlight is forced visible.
         if (System.currentTimeMillis() / 100L - this.lastTouchTime > 10L) {
            this.hideHighlight = false;
         }

         // A release acts only when it lands on the same cell that was pressed; a release anywhere
         // else just ends the press and hides the highlight.
         if (Game.instance.pointerReleased) {
            this.pressing = false;
            this.hideHighlight = true;

            for(int index = this.entries.size() - 1; index >= 0; --index) {
               if (Game.instance.hitTest(this.offsets[index] + this.originX, this.originY + index / this.columns * this.cellStride, this.cellSize, this.cellSize)) {
                  if (index == this.selectedIndex) {
                     this.close();
                     // onCommand(1) closes once more and then runs the selected entry.
                     this.onCommand(1, -1);
                  }
                  break;
               }
            }

            // Clears the release flag before handleInput runs.
            Game.instance.pointerReleased = false;
         }
      }

      // Key 4 steps back and key 6 steps forward through the whole list, wrapping at both ends;
      // keys 2 and 8 move by one row.
      if (Game.instance.isKeyDown(4)) {
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.entries.size() - 1;
         }
      } else if (Game.instance.isKeyDown(6)) {
         ++this.selectedIndex;
         if (this.selectedIndex >= this.entries.size()) {
            this.selectedIndex = 0;
         }
      } else {
         if (Game.instance.isKeyDown(2)) {
            int target = this.selectedIndex - this.columns;
            if (target < 0) {
               // Moving up from the top row wraps into the same column of the last row. With 10
               // entries in 4 columns, index 1 gives target -3, then 8 + (4-3) = 9. From index 3
               // the result is 11, which does not exist, so the selection stays.
               target = (this.entries.size() - 1) / this.columns * this.columns + (this.columns + target);
               if (target < this.entries.size()) {
                  this.selectedIndex = target;
               }
            } else {
               this.selectedIndex = target;
            }
         } else if (Game.instance.isKeyDown(8)) {
            this.selectedIndex += this.columns;
            if (this.selectedIndex >= this.entries.size()) {
               // Moving down past the end wraps to the top row of the same column: with 10 entries
               // and 4 columns, index 7 becomes 11 and then 11 % 4 = 3.
               this.selectedIndex %= this.columns;
            }
         }
      }

      super.handleInput();
   }

   public final void paint(Graphics graphics) {
      this.returnScreen.paintScreen(graphics);
      Game.instance.paintOverlay(graphics);
      if (main.game.context.phase != 14) {
         main.game.context.drawUnit(graphics, main.game.context.x * BaseCanvas.scale - Camera.getInstance().x, main.game.context.y * BaseCanvas.scale - Camera.getInstance().y, false);
      }

      // Requires at least one entry; setEntries resets selectedIndex to 0 whenever it is out of
      // range.
      MenuCommand selected = (MenuCommand)this.entries.elementAt(this.selectedIndex);
      // The selected entry's icon is drawn above the grid at iconX, 15 pixels over originY.
      DataTable.draw(graphics, selected.iconId, Game.instance.iconX, this.originY - 15, Graphics.VCENTER);
      // From here on, cell positions are relative to the grid origin.
      graphics.translate(this.originX, this.originY);

      for(int index = this.entries.size() - 1; index >= 0; --index) {
         int frameStyle = 0;
         MenuCommand entry = (MenuCommand)this.entries.elementAt(index);
         // The highlight frame shows only while the highlight is not hidden.
         if (index == this.selectedIndex && !this.hideHighlight) {
            frameStyle = 4;
         }

         Game.instance.frameRenderer.draw(graphics, this.offsets[index], index / this.columns * this.cellStride, this.cellSize, this.cellSize, frameStyle);
         // Each entry paints at half a stride from its cell's corner.
         entry.paint(graphics, this.cellStride / 2 + this.offsets[index], this.cellStride / 2 + index / this.columns * this.cellStride);
      }

      super.paint(graphics);
   }
}
