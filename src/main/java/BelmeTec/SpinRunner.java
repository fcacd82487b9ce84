package BelmeTec;

import unnamed.Actions;
import unnamed.ScrollScreen;

public final class SpinRunner implements Runnable
{
        private int mode;
        private short itemId;
        
        // ----------------------------------------------
        
        
        public SpinRunner(int mode, short itemId)
        {
                this.mode = mode;
                this.itemId = itemId;
        }
        
        
        public final void run()
        {
        	
                if (mode == 0)
                {
                	while (LuckyWheel.wheelOn)
                	{
                	        ScrollScreen.instance().visible = false;
                	        Actions.instance().spin(itemId, LuckyWheel.spinAngle);
                	        
                	        try
                	        {
				        ThreadPacer.sleep(1000);
                	        }
                	        catch (InterruptedException e)
                	        {
                	        	e.printStackTrace();
                	        }
                	}
		}
		else
		{
			for (int i = 0; i < 100 && LuckyWheel.wheelOn; i++)
				{
				        ScrollScreen.instance().visible = false;
				        Actions.instance().spin(itemId, i);
				        
				        try
				        {
				        	ThreadPacer.sleep(1000);
				        }
				        catch (InterruptedException e)
				        {
				        	e.printStackTrace();
				        }
				}
		}
                ScrollScreen.instance().visible = false;
        }
}
