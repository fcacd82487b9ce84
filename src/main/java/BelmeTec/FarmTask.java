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
        
        public static void sendItem(int npcId, byte menu, int option)
        {
        	GameUi.notify(String.valueOf(npcId) + ":" + String.valueOf(menu) + ":" + String.valueOf(option));
        	Actions.instance().sendCommand(npcId, menu, option);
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
                                int supplyIds[] = new int[] {120, 121, 122, 123, 124, 112, 117};
                                for (int i = 0; i < supplyIds.length; i++)
                                {
                                        int current = -1;
                                        
                                        for (int j = 0; j < GameScreen.supplies.size(); j++)
                                        {
                                                ItemStack supply = (ItemStack)GameScreen.supplies.elementAt(j);
                                                if (supply != null)
                                                {
                                                        if (supply.itemId == supplyIds[i])
                                                        {
                                                                current = supply.quantity;
                                                                break;
                                                        }
                                                }
                                        }
                                        
                                        if (current != -1 && current < 50)
                                        {
                                                byte amount = (byte)(99 - current);
                                                Manager.instance().addItem((short)supplyIds[i], amount, 1);
                                        }
                                        
                                        pause(100);
                                }
                                
                                /// crops
                                for (int i = 0; i < GameScreen.plots.size(); i++)
                                {
                                        Dialog plot = (Dialog)GameScreen.plots.elementAt(i);
                                        if (plot != null)
                                        {
                                                int target = plot.target;
                                                if (plot.state == 5)
                                                {
                                                        Manager.instance().clear(GameScreen.farmId, i);
                                                        
                                                        plot.tile = 34;
                                                        plot.state = 0;
                                                        
                                                        Board.tiles[plot.row * Board.width + plot.col] = plot.tile;
                                                        Manager.instance().set(GameScreen.farmId, i, -1);
                                                        Manager.instance().set(GameScreen.farmId, i, target);
                                                }
                                                else if (plot.target == -1)
                                                {
                                                        plot.tile = 34;
                                                        plot.state = 0;
                                                        
                                                        Board.tiles[plot.row * Board.width + plot.col] = plot.tile;
                                                        
                                                        Manager.instance().set(GameScreen.farmId, i, -1);
                                                        Manager.instance().set(GameScreen.farmId, i, target);
                                                        continue;
                                                }
                                                else
                                                {
                                                        if (plot.hungry) Manager.instance().apply(GameScreen.farmId, i, 123);
                                                        if (plot.dirty) Manager.instance().apply(GameScreen.farmId, i, 124);
                                                        if (plot.health < 100) for (int j = 0; j < 3; j++) Manager.instance().apply(GameScreen.farmId, i, 112);
                                                }
                                                
                                                plot.tile = 37;
                                                plot.busy = false;
                                                
                                                Board.tiles[plot.row * Board.width + plot.col] = plot.tile;
                                                
                                                Manager.instance().apply(GameScreen.farmId, i, 100);
                                        }
                                }
                                
                                /// livestock
                                if (GameScreen.livestock.size() > 0)
                                {
                                        for (int i = 0; i < GameScreen.livestock.size(); i++)
                                        {
                                                Livestock stock = (Livestock)GameScreen.livestock.elementAt(i);
                                                if (stock != null)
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
                                int tooYoung = 0;
                                int needsCare = 0;
                                
                                for (int i = 0; i < GameScreen.livestock.size(); i++)
                                {
                                        Livestock stock = (Livestock)GameScreen.livestock.elementAt(i);
                                        if (stock != null)
                                        {
                                                if (stock.progress == 100 && !stock.flags[0] && !stock.flags[1])
                                                {
                                                        if (stock.age > DataTable.getItem(stock.type).growMinutes * 60)
                                                        {
                                                                Manager.instance().remove(GameScreen.farmId, (byte)stock.slot);
                                                        }
                                                        else tooYoung++;
                                                }
                                                else needsCare++;
                                        }
                                }
                                if (tooYoung > 0 || needsCare > 0)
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
