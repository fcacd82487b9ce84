package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The info entry of a unit: its name, and slot, effect and info lines while shown.
 */
final class InfoItem extends MenuCommand {
    private final Label unit;
    private final byte slot;
    private final byte effect;
    private final int infoId;
    private final short title;

    InfoItem(Label unit, byte slot, byte effect, int infoId, short title) {
        // The menu label is the unit's name at construction time, so a later rename does not
        // change it.
        super(unit.name, 0);
        this.unit = unit;
        this.slot = slot;
        this.effect = effect;
        this.infoId = infoId;
        this.title = title;
    }

    public final void onSelect() {
        // The info lines are rebuilt only while index 0 is selected.
        if (GameCanvas.selectedIndex == 0) {
            GameCanvas.clear();
            GameCanvas.addLine(this.unit.name);
            GameCanvas.addLine(Strings.statNames[0] + ": " + this.slot);
            GameCanvas.addLine(Strings.statNames[1] + ": " + this.effect);
            GameCanvas.addLine(Strings.statNames[2] + ": " + this.infoId + " / " + this.title);
        }
    }

    public final void paint(Graphics g, int x, int y) {
        // The avatar's feet go at the bottom center of the cell, and it is never highlighted here.
        this.unit.drawUnit(g, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize, false);
    }
}
