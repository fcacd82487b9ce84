/*
 * Shows a framed prompt near the bottom of the screen with wrapped text and, optionally, a row
 * holding one command or a cyclable list of commands. open stores the text and options and calls
 * layout, which sizes and places the box; setExpanded later grows it for an animated icon row.
 * update runs each tick: it advances the icon animation, steps the selection on key presses or
 * side taps, and activates the current command when its label is tapped. paint reads the same
 * geometry fields (x, y, width, height, contentOffset) to place the frame, text lines, label and
 * arrows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChoiceBox extends Widget
{
    
    /**
     * Text wrapped by layout to the box width minus 16; height and text placement are derived from
     * its line count.
     */
    private Vector lines;
    private String text;
    private Vector options;
    private int selectedIndex;
    private int width;
    private int height;
    private int x;
    private int y;
    public boolean expanded;
    /**
     * Icon animation frame, cycled 0 to 7 by update while expanded and passed to tiles.drawRow.
     */
    private int frame;
    /**
     * Cached size of options, 0 when options is null; paint and moveSelection check it instead of
     * the vector.
     */
    private int optionCount;
    private int lineHeight;
    /**
     * Vertical space reserved under the text for the command row and, once expanded, the icon row;
     * paint centres the text in height minus this.
     */
    private int contentOffset;
    /**
     * Countdown set to 5 on each step back; paint passes it divided by 3, so the arrow is lit (1)
     * for values 5 to 3 and unlit below.
     */
    private int upHighlight;
    private int downHighlight;
    private int fontHeight;
    public static Sprite tiles;
    /**
     * Tenths of a second after which update forces the fire key on every tick; -1 disables it, and
     * open resets it to -1.
     */
    private long autoFireTime;
    /**
     * Game.time value stamped by setExpanded, used by update to time the expanded message.
     */
    private long openedTime;
    /**
     * Tenths of a second when open was called without options; paint draws only the overlay until
     * five tenths have passed.
     */
    private long startTime;
    /**
     * Widest option label, plus the compact extra, used by paint to space the selection arrows.
     */
    private int maxWidth;
    
    public ChoiceBox()
    {
        this.text = "";
        this.options = new Vector();
        this.selectedIndex = 0;
        this.expanded = false;
        this.frame = 0;
        this.optionCount = 0;
        this.upHighlight = 0;
        this.downHighlight = 0;
        this.autoFireTime = -1L;
        this.maxWidth = 0;
        this.lineHeight = BaseCanvas.lineHeight;
    }
    
    /**
     * Clears any pending game view state, then loads the prompt. A non-null options vector must
     * hold at least one entry, since the first becomes item; item then tracks the selection.
     * layout runs last because it reads text and item.
     */
    public final void open(final String text, final MenuCommand item, final Vector options) {
        if (Game.needsReset) {
            final Game game = Game.instance;
            game.view.setText("");
            Game.needsReset = false;
            game.view.setVisible(true);
            if (WorldScreen.inGame && AvatarMenu.pending) {
                AvatarMenu.pending = false;
                AvatarMenu.getInstance().values[4] = 0;
                Game.instance.dialogs.clear();
            }
        }
        this.fontHeight = BaseScreen.fontHeight;
        this.expanded = false;
        this.text = text;
        this.item = item;
        this.selectedIndex = 0;
        this.options = options;
        if (options != null) {
            this.item = (MenuCommand)options.elementAt(this.selectedIndex);
            this.maxWidth = 0;
            for (int i = 0; i < options.size(); ++i) {
                final MenuCommand menuCommand = (MenuCommand)options.elementAt(i);
                if (Game.instance.font.width(menuCommand.label) > this.maxWidth) {
                    // Only a wider label replaces maxWidth; in compact mode a third of the box
                    // width from the previous layout is added.
                    this.maxWidth = Game.instance.font.width(menuCommand.label) + (Game.instance.compact ? (this.width / 3) : 0);
                }
            }
        }
        else {
            this.startTime = System.currentTimeMillis() / 100L;
        }
        this.optionCount = 0;
        if (this.options != null) {
            this.optionCount = this.options.size();
        }
        this.frame = 0;
        this.autoFireTime = -1L;
        this.layout();
        // Records the current menu as pending; onCommand(-1) clears it again.
        Game.instance.pendingMenu = Game.instance.currentMenu;
    }
    
    /**
     * Picks the box width from the screen width: 240 gives 160, 160 gives 120, 128 gives 118.
     */
    public final void layout() {
        this.width = Game.instance.width - 80;
        if (Game.instance.width < 200) {
            this.width = Game.instance.width - 40;
            if (Game.instance.width <= 128) {
                this.width = Game.instance.width - 10;
            }
        }
        if (this.text.equals(Strings.SPECIAL_TITLE)) {
            this.width = Game.instance.centerX;
        }
        this.lines = Game.instance.wrapper.wrap(this.text, this.width - 16);
        // Twenty pixels of padding around the text; a command row adds fontHeight plus 15 per
        // scale step.
        this.height = this.lines.size() * this.lineHeight + 20;
        this.contentOffset = 0;
        if (this.item != null) {
            this.height += this.fontHeight + 15 * BaseCanvas.scale;
            this.contentOffset += this.fontHeight + 15 * BaseCanvas.scale;
        }
        // Floor of three font heights so a one-line prompt still fits the command row; fontHeight
        // 12 at scale 2 gives 36 + 15 = 51.
        if (this.height < this.fontHeight * 3 + (BaseCanvas.scale - 1) * 15) {
            this.height = this.fontHeight * 3 + (BaseCanvas.scale - 1) * 15;
        }
        this.x = Game.instance.centerX - this.width / 2;
        // Anchors the box bottom 10 px above the bottom margin, so taller boxes grow upward.
        this.y = Game.instance.screenHeight - Game.instance.bottomMargin - this.height - 10;
    }
    
    /**
     * Rebuilds height from the text alone and, when expanding, adds 25 per scale plus 4 for the
     * icon row; contentOffset keeps its earlier value and grows by the same amount. The time stamp
     * starts the timeout checked in update.
     */
    public final void setExpanded(final boolean expanded) {
        this.expanded = expanded;
        this.height = this.lines.size() * this.lineHeight + 20;
        if (this.expanded) {
            this.height += 25 * BaseCanvas.scale + 4;
            this.contentOffset += 25 * BaseCanvas.scale + 4;
        }
        final int minHeight = this.fontHeight * 3 + (BaseCanvas.scale - 1) * 15;
        if (this.height < minHeight) {
            this.height = minHeight;
        }
        this.y = Game.instance.screenHeight - Game.instance.bottomMargin - this.height - 10;
        this.openedTime = Game.instance.time();
    }
    
    /**
     * Draws the overlay first so the screen stays dimmed during the opening delay, then the frame,
     * the command strip, the icon, the label and the centred text lines.
     */
    public final void paint(final Graphics graphics) {
        Game.instance.paintOverlay(graphics);
        final long elapsed = System.currentTimeMillis() / 100L - this.startTime;
        if (elapsed < 5L) {
            return;
        }
        Game.instance.frameRenderer.draw(graphics, this.x, this.y, this.width, this.height, ScrollList.colors[0], ScrollList.colors[1], 0);
        if (this.item != null) {
            ScrollList.fillBox(this.x + 1, this.y + this.height - (this.fontHeight + 15 * BaseCanvas.scale - 4), this.width - 2, this.fontHeight, 15530985, graphics);
        }
        // Bottom of the text block, which is centred in the space above contentOffset; the icon is
        // centred between it and the box bottom.
        int y = this.y + 4 + (this.height - this.contentOffset) / 2 + this.lines.size() * BaseCanvas.lineHeight / 2;
        if (this.expanded) {
            final int iconY = y + (this.height - (4 + (this.height - this.contentOffset) / 2 + this.lines.size() * BaseCanvas.lineHeight / 2)) / 2;
            ChoiceBox.tiles.drawRow(this.frame, this.x + this.width / 2, iconY, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
        }
        if (this.optionCount > 0) {
            final MenuCommand menuCommand = (MenuCommand)this.options.elementAt(this.selectedIndex);
            Game.instance.font.drawText(graphics, menuCommand.label, Game.instance.centerX, this.y + this.height - (this.fontHeight + 15 * BaseCanvas.scale - 4) + this.fontHeight / 2 - BaseCanvas.iconSize / 2, 2);
            // Arrows appear only when there is another option to cycle to, spaced by maxWidth so
            // they clear the widest label whichever is selected; the mode terms shift them
            // vertically.
            if (this.optionCount > 1) {
                Game.instance.frameRenderer.drawArrow(graphics, Game.instance.centerX - this.maxWidth / 2 - 11, ((Game.instance.mode != 2) ? (BaseCanvas.iconSize / 2) : 0) + this.y + this.height - (this.fontHeight + 15 * BaseCanvas.scale - 4) + BaseScreen.fontHeight / 2 + 1 + ((Game.instance.mode == 1) ? -7 : 0) + ((Game.instance.mode == 0) ? -3 : 0), 17 + this.maxWidth, this.upHighlight / 3, this.downHighlight / 3);
            }
        }
        else if (this.item != null) {
            Game.instance.font.drawText(graphics, this.item.label, Game.instance.centerX, this.y + this.height - (this.fontHeight + 15 * BaseCanvas.scale - 4) + this.fontHeight / 2 - BaseCanvas.iconSize / 2, 2);
        }
        for (int i = 0; i < this.lines.size(); ++i) {
            Game.instance.wrapper.drawText(graphics, (String)this.lines.elementAt(i), Game.instance.centerX, this.y + 4 + (this.height - this.contentOffset) / 2 - this.lines.size() * BaseCanvas.lineHeight / 2 + i * BaseCanvas.lineHeight, 2);
        }
    }
    
    /**
     * -1 collapses the box and clears the pending menu; -2 closes World; every other action goes
     * to the shared handler.
     */
    public final void onCommand(final int index, final int param) {
        switch (index) {
            case -1: {
                this.expanded = false;
                Game.instance.pendingMenu = null;
                return;
            }
            case -2: {
                World.instance().close();
                return;
            }
            default: {
                Game.instance.currentScreen.onCommand(index, param);
            }
        }
    }
    
    /**
     * Steps by one and wraps at either end: with 3 options, -1 from 0 gives 2 and +1 from 2 gives
     * 0. item follows the selection so activation uses it.
     */
    private void moveSelection(final int step) {
        if (this.optionCount > 0) {
            this.selectedIndex += step;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.optionCount - 1;
            }
            if (this.selectedIndex >= this.optionCount) {
                this.selectedIndex = 0;
            }
            this.item = (MenuCommand)this.options.elementAt(this.selectedIndex);
        }
    }
    
    public final void update() {
        if (this.expanded) {
            ++this.frame;
            if (this.frame >= 8) {
                this.frame = 0;
            }
            // After more than 30 time units expanded, the text is posted through showMessage as
            // one space-joined string with command -2.
            if (Game.instance.time() - this.openedTime > 30L) {
                String message = "";
                for (int i = 0; i < this.lines.size(); ++i) {
                    message = message + this.lines.elementAt(i) + " ";
                }
                Game.instance.showMessage(message, -2, null);
            }
        }
        if (this.autoFireTime != -1L && System.currentTimeMillis() / 100L - this.autoFireTime > 0L) {
            Game.instance.keys[Game.KEY_FIRE] = true;
        }
        if (this.upHighlight > 0) {
            --this.upHighlight;
        }
        if (this.downHighlight > 0) {
            --this.downHighlight;
        }
        // Keys 4 and 6 step back and forward; only one is handled per tick.
        if (Game.instance.isKeyDown(4)) {
            this.moveSelection(-1);
            this.upHighlight = 5;
        }
        else if (Game.instance.isKeyDown(6)) {
            this.moveSelection(1);
            this.downHighlight = 5;
        }
        if (Game.instance.pointerPressed) {
            int labelWidth = 0;
            // Hit width follows the selected option, or the single item when there are no options,
            // with 20 px padding, then scaled.
            if (this.options != null && this.options.size() > 0) {
                final MenuCommand menuCommand = (MenuCommand)this.options.elementAt(this.selectedIndex);
                labelWidth = Game.instance.font.width(menuCommand.label) + 20;
            }
            else if (this.item != null) {
                labelWidth = Game.instance.font.width(this.item.label) + 20;
            }
            final int hitWidth = labelWidth * BaseCanvas.scale;
            // activate the selected option, or scroll the options by tapping beside it
            if (this.item != null && Game.instance.hitTest(Game.instance.centerX - hitWidth / 2, this.y + this.height - (this.fontHeight + 18 * BaseCanvas.scale - 4), hitWidth, this.fontHeight)) {
                Game.instance.hideMenu();
                activate(this.item);
                Game.instance.pointerPressed = false;
            }
            else if (Game.instance.hitTest(this.x + 1, this.y + this.height - (this.fontHeight + 18 * BaseCanvas.scale - 4), this.width - 2, this.fontHeight)) {
                // d is how far the tap lies left of centre. Example: a 60 px label at scale 2
                // gives hitWidth = 160, so a tap more than 80 px left of centre steps back.
                int d = Game.instance.centerX - Game.instance.pointerX;
                if (d > hitWidth / 2) {
                    this.moveSelection(-1);
                    this.upHighlight = 5;
                }
                else if (d < -hitWidth / 2) {
                    this.moveSelection(1);
                    this.downHighlight = 5;
                }
                // Taps on the row are consumed even when they move nothing.
                Game.instance.pointerPressed = false;
            }
        }
        // Widget.update runs after this box has handled its own input.
        super.update();
    }
}
