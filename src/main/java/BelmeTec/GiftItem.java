package BelmeTec;

import javax.microedition.lcdui.Graphics;

import unnamed.DataTable;
import unnamed.GameCanvas;
import unnamed.Item2;
import unnamed.MenuCommand;
import unnamed.Widget2;

public final class GiftItem extends MenuCommand
{
    private Item2 item;
    private int index;

    public final void paintIcon(Graphics graphics, int x, int y)
    {
        Item2 resolved = item;
        if (item.id == -1)
        {
            resolved = DataTable.getItem(item.id);
        }
        if (resolved.id != -1)
        {
            item.paint(graphics, x + GameCanvas.cellSize / 2, y + GameCanvas.cellSize / 2, 3);
        }
    }

    public final void execute()
    {
        if (index == GameCanvas.selectedIndex || GameCanvas.forceSelect)
        {
            GameCanvas.clearInfo();
            GameCanvas.showInfo(item.description);
            GameCanvas.showInfo("Coin: " + main.instance.player.currency[0] + " - Gold: " + main.instance.player.currency[2]);
        }
    }

    GiftItem(String s, Widget2 widget, Item2 item, int index)
    {
        super(s, widget);
        this.item = item;
        this.index = index;
    }
}
