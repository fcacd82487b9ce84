package BelmeTec;

import unnamed.Widget2;

public final class SpinStartAction implements Widget2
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
