package BelmeTec;

import unnamed.Actions;
import unnamed.Action;

final class NpcIdAction implements Action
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
