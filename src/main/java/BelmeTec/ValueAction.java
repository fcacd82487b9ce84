package BelmeTec;

import unnamed.Actions;
import unnamed.World;
import unnamed.ItemDefinition;
import unnamed.Action;

public final class ValueAction implements Action
{
    private int kind;
    private ItemDefinition item;
    private int itemId;

    public final void execute()
    {
        switch (kind)
        {
            case 0:
            {
                if (GameUi.textInput.getText().equals(""))
                {
                    return;
                }
                try
                {
                    int value = Integer.parseInt(GameUi.textInput.getText());
                    Actions.instance().sendValue((short) 0, value);
                    return;
                }
                catch (NumberFormatException ex)
                {
                    GameUi.showMessage("Invalid Value");
                    return;
                }
            }
            case 1:
            {
                if (item != null)
                    World.buyItem(item);
                return;
            }
            case 2:
            {
                if (World.selectedUnit != null)
                    World.instance().giftItem(itemId);
                return;
            }
            case 3:
            {
                if (World.selectedUnit != null)
                {
                    World.instance().giftItem(itemId);
                }
                return;
            }
        }
    }

    public ValueAction(int kind, ItemDefinition item)
    {
        this.kind = kind;
        this.item = item;
        this.itemId = item.id;
    }
}
