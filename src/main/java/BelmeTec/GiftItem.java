package BelmeTec;

import javax.microedition.lcdui.Graphics;

import unnamed.DataTable;
import unnamed.GameCanvas;
import unnamed.ItemDefinition;
import unnamed.MenuCommand;
import unnamed.Action;
import unnamed.main;

public final class GiftItem extends MenuCommand
{
    private ItemDefinition item;
    private int index;

    public final void paint(Graphics graphics, int x, int y)
    {
        ItemDefinition resolved = item;
        if (item.id == -1)
        {
            resolved = DataTable.getItem(item.id);
        }
        if (resolved.id != -1)
        {
            resolved.draw(graphics, x + GameCanvas.tileSize / 2, y + GameCanvas.tileSize / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void onSelect()
    {
        if (index == GameCanvas.selectedIndex || GameCanvas.forceSelect)
        {
            GameCanvas.clear();
            GameCanvas.addLine(item.description);
            GameCanvas.addLine("Coin: " + main.game.localPlayer.currency[0] + " - Gold: " + main.game.localPlayer.currency[2]);
        }
    }

    GiftItem(String label, Action callback, ItemDefinition item, int index)
    {
        super(label, callback);
        this.item = item;
        this.index = index;
    }
}
