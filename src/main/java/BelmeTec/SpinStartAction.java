package BelmeTec;

import unnamed.Action;

public final class SpinStartAction implements Action
{
        private int mode;
        private short itemId;

        
        // ----------------------------------------------

        public SpinStartAction(int mode, short itemId)
        {
                this.mode = mode;
                this.itemId = itemId;
        }
        
        
        public final void execute()
        {
                new ThreadPacer(new SpinRunner(mode, itemId)).start();
        }

}
