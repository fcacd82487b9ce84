package BelmeTec;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.Label;
import unnamed.MenuCommand;
import unnamed.DialogManager;
import unnamed.World;
import unnamed.GameUtils;
import unnamed.Action;

public final class NpcMenu implements Action
{
        private byte mode;
        
        public static Hashtable npcs = new Hashtable();
        
        // ----------------------------------------------
        
        
        private NpcMenu(byte mode, Label extra)
        {
                this.mode = mode;
        }
        
        
        public final void execute()
        {
                switch (mode)
                {
                        case 0:
                                Enumeration keys = npcs.keys();
                                Vector list = new Vector();
                                
                                while (keys.hasMoreElements())
                                {
                                        Object key = keys.nextElement();
                                        list.addElement(new MenuCommand(String.valueOf(key), new NpcIdAction(npcs.get(key))));
                                }
                                list.addElement(new MenuCommand("Xóa danh sách", new ClearNpcListAction()));
                                
                                DialogManager.getInstance().showMenu(list, 0);
                                break;
                        
                        default:
                                npcs.put(World.selectedUnit.name, new Integer(World.selectedUnit.id));
                                keys = npcs.keys();
                                StringBuffer buffer = new StringBuffer();
                                while (keys.hasMoreElements())
                                {
                                        Object key = keys.nextElement();
                                        buffer.append(key + ":" + npcs.get(key) + "\n");
                                }
                                buffer.append(World.selectedUnit.name + ":" + World.selectedUnit.id + "\n");
                                
                                GameUtils.save("belmetec", buffer.toString());
                                GameUi.showMessage("Đã thêm " + World.selectedUnit.name);
                                return;
                }
        }
        
        
        public static void loadFromStore()
        {
                if (npcs.size() == 0)
                {
                        String data = GameUtils.load("belmetec");
                        if (data != null && data.length() != 0)
                        {
                                String entries[] = split(data, "\n");
                                for (int i = 0; i < entries.length; i++)
                                {
                                        String values[] = split(entries[i], ":");
                                        npcs.put(values[0], values[1]);
                                }
                        }
                }
        }
        
        public static void addMenuItems(Vector list)
        {
                if (World.selectedUnit != null && World.selectedUnit.id >= 2000000000 && npcs != null ? npcs.get(World.selectedUnit.name) == null : false)
                list.addElement(new MenuCommand("Thêm NPC", new NpcMenu((byte) -1, World.selectedUnit)));
                
                if (npcs != null && npcs.size() != 0)
                list.addElement(new MenuCommand("Danh sách NPC", new NpcMenu((byte)0, null)));
        }
        
        
        static String[] split(String text, String delim)
        {
                if (!text.endsWith(delim)) text = text + delim;
                int pos;
                Vector list = new Vector();
                for (int last = 0; (pos = text.indexOf(delim, last)) != -1; last = pos + 1) list.addElement(text.substring(last, pos));
                String entries[] = new String[list.size()];
                list.copyInto(entries);
                return entries.length != 0 ? entries : null;
        }
}
