package BelmeTec;

import java.util.Vector;

import unnamed.ChatService;
import unnamed.ItemStack;
import unnamed.Manager;
import unnamed.Board;
import unnamed.Livestock;
import unnamed.DataTable;
import unnamed.GameScreen;
import unnamed.Cleanup;
import unnamed.MenuCommand;
import unnamed.Actions;
import unnamed.Dialog;
import unnamed.Strings;

public final class FarmTask implements Runnable
{
        private static FarmTask instance;
        private int task;
        
        public static boolean running;
        
        // ----------------------------------------------
        
        
        public static FarmTask instance()
        {
                return instance == null ? instance = new FarmTask() : instance;
        }
        
        
        public static void addMenuItems(Vector list)
        {
                list.removeAllElements();
                list.addElement(new MenuCommand("Shop", new MenuAction(8)));
                list.addElement(new MenuCommand("Roda", new MenuAction(12)));
                list.addElement(new MenuCommand("Quay", new SpinStartAction(0, (short) 1)));
                list.addElement(new MenuCommand(Strings.optionLabels[0], new MenuAction(10)));
                list.addElement(new MenuCommand("Account", new MenuAction(20)));
                LuckyWheel.instance();
                LuckyWheel.buildMenu(list);
        }
        
        public static void sendItem(int type, byte worldId, int slot)
        {
        	String test = String.valueOf(type);
        	GameUi.notify(test + ":" + String.valueOf(worldId) + ":" + String.valueOf(slot));
        	Actions.instance().sendCommand(type, worldId, slot);
        }
        
        public final void start(int task)
        {
                this.task = task;
                new ThreadPacer(this).start();
        }
        
        
        public final void run()
        {
                switch (task)
                {
                        case 0:
                                if (!running)
                                {
                                        running = true;  
                                }
                                
                                while (running)
                                {
                                        pause(60000); if (!running) break;
                                        
                                        if (SessionManager.getInstance().entries.size() < 31) ChatService.getInstance().send(". .");
                                        else ChatService.getInstance().send("Stand");
                                }
                                break;
                        
                        case 1:
                                /// top up supplies that are below 50
                                int fertilizers[] = new int[] {120, 121, 122, 123, 124, 112, 117};
                                for (int i = 0; i < fertilizers.length; i++)
                                {
                                        ItemStack config = null;
                                        int current = -1;
                                        
                                        for (int j = 0; j < GameScreen.supplies.size(); j++)
                                        {
                                                if ((config = (ItemStack)GameScreen.supplies.elementAt(j)) != null)
                                                {
                                                        if (config.itemId == fertilizers[i])
                                                        {
                                                                current = config.quantity;
                                                                break;
                                                        }
                                                }
                                        }
                                        
                                        if (current != -1 && current < 50)
                                        {
                                                byte amount = (byte)(99 - current);
                                                Manager.instance().addItem((short)fertilizers[i], amount, 1);
                                        }
                                        
                                        pause(100);
                                }
                                
                                /// crops
                                for (int i = 0; i < GameScreen.plots.size(); i++)
                                {
                                        Dialog dialog = null;
                                        if ((dialog = (Dialog)GameScreen.plots.elementAt(i)) != null)
                                        {
                                                int target = dialog.target;
                                                if (dialog.state == 5)
                                                {
                                                        Manager.instance().clear(GameScreen.farmId, i);
                                                        
                                                        dialog.tile = 34;
                                                        dialog.state = 0;
                                                        
                                                        Board.tiles[dialog.row * Board.width + dialog.col] = dialog.tile;
                                                        Manager.instance().set(GameScreen.farmId, i, -1);
                                                        Manager.instance().set(GameScreen.farmId, i, target);
                                                }
                                                else if (dialog.target == -1)
                                                {
                                                        dialog.tile = 34;
                                                        dialog.state = 0;
                                                        
                                                        Board.tiles[dialog.row * Board.width + dialog.col] = dialog.tile;
                                                        
                                                        Manager.instance().set(GameScreen.farmId, i, -1);
                                                        Manager.instance().set(GameScreen.farmId, i, target);
                                                        continue;
                                                }
                                                else
                                                {
                                                        if (dialog.hungry) Manager.instance().apply(GameScreen.farmId, i, 123);
                                                        if (dialog.dirty) Manager.instance().apply(GameScreen.farmId, i, 124);
                                                        if (dialog.health < 100) for (int j = 0; j < 3; j++) Manager.instance().apply(GameScreen.farmId, i, 112);
                                                }
                                                
                                                dialog.tile = 37;
                                                dialog.busy = false;
                                                
                                                Board.tiles[dialog.row * Board.width + dialog.col] = dialog.tile;
                                                
                                                Manager.instance().apply(GameScreen.farmId, i, 100);
                                        }
                                }
                                
                                /// livestock
                                if (GameScreen.livestock.size() > 0)
                                {
                                        for (int i = 0; i < GameScreen.livestock.size(); i++)
                                        {
                                                Livestock stock = null;
                                                if ((stock = (Livestock)GameScreen.livestock.elementAt(i)) != null)
                                                {
                                                        if (stock.progress < 100)
                                                        {
                                                                int times = (100 - stock.progress) / 2;
                                                                if (stock.progress % 20 != 0) times += 1;
                                                                
                                                                for (int j = 0; j < times; j++)
                                                                {
                                                                        Manager.instance().apply(GameScreen.farmId, stock.slot, 122);
                                                                }
                                                        }
                                                        
                                                        if (stock.flags[0]) Manager.instance().apply(GameScreen.farmId, stock.slot, 121);
                                                        if (stock.flags[1]) Manager.instance().apply(GameScreen.farmId, stock.slot, 120);
                                                        if (stock.hungry) Manager.instance().apply(GameScreen.farmId, stock.slot, 117);
                                                }
                                        }
                                        GameUi.showMessage("Complete.");
                                }
                                break;
                        
                        case 2:
                                int alive = 0;
                                int harvest = 0;
                                
                                for (int i = 0; i < GameScreen.livestock.size(); i++)
                                {
                                        Livestock stock = null;
                                        if ((stock = (Livestock)GameScreen.livestock.elementAt(i)) != null)
                                        {
                                                if (stock.progress == 100 && !stock.flags[0] && !stock.flags[1])
                                                {
                                                        if (stock.age > DataTable.getItem(stock.type).growMinutes * 60)
                                                        {
                                                                byte slot = (byte)stock.slot;
                                                                Manager.instance().remove(GameScreen.farmId, slot);
                                                        }
                                                        else alive++;
                                                }
                                                else harvest++;
                                        }
                                }
                                if (alive > 0 || harvest > 0)
                                GameUi.showMessage("Ternak belum siap untuk dijual / membutuhkan perawatan");
                                break;
                }
        }
        
        
        private static void pause(long duration)
        {
                try
                {
                        ThreadPacer.sleep(duration);
                }
                catch (InterruptedException e)
                {
                	e.printStackTrace();
                }
        }
        
        public static void showDialog(String title, String content)
        {
                Cleanup.instance().title.setText(title);
                Cleanup.instance().body.setText(content);
            
        }
}
