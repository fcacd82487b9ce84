package BelmeTec;

import java.util.Vector;

import unnamed.Actions;
import unnamed.ChatService;
import unnamed.Cleanup;
import unnamed.World;
import unnamed.DataTable;
import unnamed.DialogManager;
import unnamed.GameCanvas;
import unnamed.Game;
import unnamed.GameScreen;
import unnamed.ItemDefinition;
import unnamed.MenuCommand;
import unnamed.MessageHandler;
import unnamed.Action;
import unnamed.main;

public final class MenuAction implements Action
{
    private int action;
    private byte[] codes = new byte[]
    {
        0, 1, 2, 3
    };

    public final void execute()
    {
        switch (action)
        {
            case 0:
            {
                Vector vector = new Vector();
                vector.addElement(new MenuCommand("Message", new MenuAction(1)));
                vector.addElement(new MenuCommand("Mode Panah", new MenuAction(2)));
                vector.addElement(new MenuCommand("Reset Data", new MenuAction(3)));
                DialogManager.getInstance().showMenu(vector, 0);
                return;
            }
            case 1:
            {
                Game.instance.setScreen(GameUi.messageScreen);
                return;
            }
            case 2:
            {
                Vector vector = new Vector();
                vector.addElement(new MenuCommand("Deret", new MenuAction(4)));
                vector.addElement(new MenuCommand("Single", new MenuAction(5)));
                DialogManager.getInstance().showMenu(vector, 0);
                return;
            }
            case 3:
            {
                SessionManager.getInstance().entries.removeAllElements();
                return;
            }
            case 4:
            {
                SessionManager.getInstance().autoMode = 1;
                return;
            }
            case 5:
            {
                SessionManager.getInstance().autoMode = 0;
                return;
            }
            case 6:
            {
                Vector vector = new Vector();
                vector.addElement(new MenuCommand("Farming", new MenuAction(7)));
                vector.addElement(new MenuCommand("Sell Animal", new MenuAction(11)));
                vector.addElement(new MenuCommand("Shop", new MenuAction(9)));
                vector.addElement(World.instance().cancelItem);
                DialogManager.getInstance().showMenu(vector, 0);
                return;
            }
            case 7:
            {
                FarmTask.instance().start(1);
                return;
            }
            case 8:
            {
                Vector vector = new Vector();
                vector.addElement(new MenuCommand("FishStore", new MenuAction(16)));
                vector.addElement(new MenuCommand("CustomGift", new MenuAction(17)));
                DialogManager.getInstance().showMenu(vector, 0);
                return;
            }
            case 9:
            {
                GameScreen.getInstance().openShop();
                return;
            }
            case 10:
            {
                World.instance().select(0);
                return;
            }
            case 11:
            {
                FarmTask.instance().start(2);
                return;
            }
            case 12:
            {
                Vector vector = new Vector();
                vector.addElement(new MenuCommand("Free", new MenuAction(13)));
                vector.addElement(new MenuCommand("5 Gold", new MenuAction(14)));
                vector.addElement(new MenuCommand("15000 Coin", new MenuAction(15)));
                DialogManager.getInstance().showMenu(vector, 0);
                return;
            }
            case 13:
            {
                Actions.instance().sendCommand(2000000010, codes[1], 2);
                return;
            }
            case 14:
            {
                Actions.instance().sendCommand(2000000010, codes[1], 0);
                return;
            }
            case 15:
            {
                Actions.instance().sendCommand(2000000010, codes[1], 1);
                return;
            }
            case 16:
            {
                GameCanvas.getInstance().setTabs(new String[]
                {
                    "Shop", "Gift"
                }, new Vector[]
                {
                    buildItems(0), buildItems(1)
                }, null);
                GameCanvas.getInstance().commands[0] = new MenuCommand("Value", new MenuAction(24));
                GameCanvas.getInstance().enter();
                return;
            }
            case 17:
            {
                GameUi.textInput.showWithAction("Kode Gift", new MenuAction(18), 3);
                return;
            }
            case 18:
            {
                if (!(GameUi.textInput.getText().equals("")))
                {
                    openCustomGift(GameUi.textInput.getText());
                }
                return;
            }
            case 19:
            {
                GameUi.reset();
                MessageHandler chat = ChatService.getInstance();
                chat.begin((byte) -12);
                chat.send();
                return;
            }
            case 20:
            {
                Vector vector = new Vector();
                vector.addElement(new MenuCommand("New Acount", new MenuAction(19)));
                vector.addElement(new MenuCommand("Lihat Account", new MenuAction(22)));
                vector.addElement(new MenuCommand("Exit", new MenuAction(21)));
                DialogManager.getInstance().showMenu(vector, 0);
                return;
            }
            case 21:
            {
                main.game.midlet.notifyDestroyed();
                return;
            }
            case 22:
            {
                GameUi.showMessage(new StringBuffer().append(Cleanup.instance().mainAccount.name).append("\n").append(Cleanup.instance().secondAccount.name).toString());
                return;
            }
            case 23:
            {
                SessionManager session = SessionManager.getInstance();
                session.index = 0;
                session.pending.removeAllElements();
                return;
            }
            case 24:
            {
                GameUi.textInput.showWithAction("Value", new ValueAction(0, DataTable.getItem(-1)), 3);
                return;
            }
            case 25:
            {
                SessionManager.getInstance().startSending(World.selectedUnit.id);
                return;
            }
        }
    }

    private static Vector buildItems(int tab)
    {
        switch (tab)
        {
            case 0:
            {
                Vector vector = new Vector();
                short[] itemIds = new short[]
                {
                    442, 445, 446, 458, 459, 460, 447, 448
                };
                for (int i = 0; i < itemIds.length; i++)
                {
                    ItemDefinition item = DataTable.getItem(itemIds[i]);
                    vector.addElement(new GiftItem("Beli", new ValueAction(1, item), item, i));
                }
                return vector;
            }
            case 1:
            {
                Vector vector = new Vector();
                short[] itemIds = new short[]
                {
                    442, 445, 446
                };
                for (int i = 0; i < itemIds.length; i++)
                {
                    ItemDefinition item = DataTable.getItem(itemIds[i]);
                    vector.addElement(new GiftItem("Gift", new ValueAction(2, item), item, i));
                }
                return vector;
            }
        }
        return new Vector();
    }

    private static void openCustomGift(String code)
    {
        Vector vector = new Vector();
        // Item ids are separated by "x"
        String[] ids = NpcMenu.split(code, "x");
        for (int i = 0; i < ids.length; i++)
        {
            ItemDefinition item;
            try
            {
                item = DataTable.getItem((short) Integer.parseInt(ids[i]));
            }
            catch (NumberFormatException ex)
            {
                // A segment that is no number (or empty) names no item
                continue;
            }
            vector.addElement(new GiftItem("Gift", new ValueAction(3, item), item, i));
        }

        GameCanvas.getInstance().setTabs(new String[]
        {
            "CustomGift"
        }, new Vector[]
        {
            vector
        }, null);
        GameCanvas.getInstance().enter();
    }

    public MenuAction(int action)
    {
        this.action = action;
    }
}
