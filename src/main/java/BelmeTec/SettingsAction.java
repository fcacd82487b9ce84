package BelmeTec;

import unnamed.Actions;
import unnamed.Game;
import unnamed.HistoryPanel;
import unnamed.ItemInfo;
import unnamed.Action;

final class SettingsAction implements Action
{
        private int option;
        
        // ----------------------------------------------
        
        
        SettingsAction(int option, Object extra)
        {
                this.option = option;
        }
        
        
        public final void execute()
        {
                switch(option)
                {
                   case 1: Actions.instance().sendCommand(2000000010, (byte)1, 1); break;
                   case 2: LuckyWheel.wheelOn = true; break;
                   case 3: LuckyWheel.wheelOn = false; break;
                   case 4: LuckyWheel.upgradeOn = true; break;
                   case 5: LuckyWheel.upgradeOn = false; break;
                   
                   case 6:
                   	GameUi.textInput.showWithAction("1 - 90", new SettingsAction(7, null), 3);
                   break;
                   
                   case 7:
                   {
                       if (GameUi.textInput.getText().equals(""))
                        return;
                       try
                       {
                   	   LuckyWheel.spinAngle = Integer.parseInt(GameUi.textInput.getText());
                       }
                       catch (NumberFormatException nfe)
                       {
                   	   GameUi.showMessage("Invalid Value");
                       }
                       if (LuckyWheel.spinAngle == 69)
                        LuckyWheel.spinAngle = -1;
                   }
                   break;
                   
                   case 8:
                   {
                       short[] ids = new short[LuckyWheel.history.size()];
                       String[] labels = new String[ids.length];
                       for (int i = 0; i < ids.length; i++)
                       {
                           ItemInfo reward = (ItemInfo) LuckyWheel.history.elementAt(i);
                           ids[i] = reward.id;
                           labels[i] = reward.label;
                       }
                       Game.instance.currentPopup = new HistoryPanel(ids, labels);
                   }
                   break;
                }
        }
}
