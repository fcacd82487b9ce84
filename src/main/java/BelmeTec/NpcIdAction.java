package BelmeTec;

import unnamed.Actions;
import unnamed.Widget2;

final class NpcIdAction implements Widget2
{
        private int npcId;
        
        // ----------------------------------------------
        
        
        public NpcIdAction(Object npcId)
        {
                this.npcId = Integer.parseInt(String.valueOf(npcId));
        }
        
        
        public final void execute()
        {
                Actions.instance().openNpc(npcId);
        }
}
