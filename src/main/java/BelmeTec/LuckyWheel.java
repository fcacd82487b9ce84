package BelmeTec;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Label;
import unnamed.Board;
import unnamed.Message;
import unnamed.MenuCommand;
import unnamed.ScrollScreen;
import unnamed.ItemInfo;
import unnamed.World;
import unnamed.Actions;
import unnamed.main;

public final class LuckyWheel
{
        private static LuckyWheel instance;
        
        public static boolean upgradeOn;
        public static boolean wheelOn;
        public static int spinAngle = 30;
        /** The rewards of the player's own spins, for the history entry. */
        public static Vector history = new Vector();
        
        
        // ----------------------------------------------
        
        
        public static LuckyWheel instance()
        {
                if (instance == null) instance = new LuckyWheel();
                return instance;
        }
        
        
        public static void buildMenu(Vector list)
        {
               	NpcMenu.loadFromStore();
                
                NpcMenu.addMenuItems(list);
                
                
                list.addElement(new MenuCommand("Lucky Wheel", new SettingsAction(1, null)));
                if (!wheelOn) list.addElement(new MenuCommand("Bật Quay Số", new SettingsAction(2, null)));
                else
                list.addElement(new MenuCommand("Tắt Quay Số", new SettingsAction(3, null)));
                
                if (!upgradeOn) list.addElement(new MenuCommand("Bật Nâng Cấp", new SettingsAction(4, null)));
                else
                list.addElement(new MenuCommand("Tắt Nâng Cấp", new SettingsAction(5, null)));
                list.addElement(new MenuCommand("Góc Độ ", new SettingsAction(6, null)));
                list.addElement(new MenuCommand("Lịch sử", new SettingsAction(8, null)));
                list.addElement(World.instance().cancelItem);

        }
        
        public static void drawStatus(Graphics g)
        {
        	GameUi.font.drawText(g, Message.labels[0] + " : " + Message.labels[1], 5, 30, 0);
        }
        
        public static void onResult(int playerId, int itemType, Vector list)
        {
        	if (wheelOn &  playerId == main.game.localPlayer.id)
        	{
        		for (int i = 0; i < list.size(); i++)
        		{
        			ItemInfo reward = (ItemInfo) list.elementAt(i);
        			if (reward.kind == 1)
        			{
        				String rewardName = reward.label.toLowerCase();
        				if (rewardName.equals("(forever)"))
        				{
        					wheelOn = false;
        					GameUi.notify("Congrulations you got 1 Forever item");
        					return;
        				}
        				else
        				{
        					Actions.instance().giveItem(reward.id, 1);
        				}
        			}
        		}
        	}
        	
        	ScrollScreen screen = ScrollScreen.instance();
        	if (playerId != main.game.localPlayer.id)
        	{
        		Label unit = Board.findPlayer(playerId);
        		if (unit != null)
        		ScrollScreen.showPanel(list, unit, itemType + 120);
        	}
        	else
            {
                screen.current = screen.initial;
                screen.items = list;
                screen.top = 100 + (screen.cursorY - 90);
                screen.visible = true;
                for (int i = 0; i < list.size(); i++) history.addElement(list.elementAt(i));
                GameUi.refresh();
            }
        }
}
