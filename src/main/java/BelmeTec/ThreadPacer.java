package BelmeTec;

import java.io.InputStream;

public final class ThreadPacer extends khuongmaxspeed.BaseThread implements Runnable
{
    public ThreadPacer()
    {
        super();
    }

    public ThreadPacer(Runnable runnable)
    {
        super(runnable);
    }
    
    private static boolean initialized = false;
    private static int mode = 0;
    private static long minimum = 10L;
    private static long rate = 10L;

    public static void pace(long duration)
    {
        // Pacing settings are read once from a bundled resource
        if (!initialized)
        {
            InputStream inputStream = new EmptyHolder().getClass().getResourceAsStream("/speedrate");
            try
            {
                byte[] array = new byte[inputStream.available()];
                inputStream.read(array);
                inputStream.close();
                String text = new String(array, 0, array.length, "utf8");
                System.out.println("Demo" + text);
                int modeAt = text.indexOf("speedmode=");
                int rateAt = text.indexOf("speedrate=");
                int minAt = text.indexOf("speedmin=");
                mode = Integer.parseInt(text.substring(modeAt + "speedmode=".length(), rateAt));
                rate = Integer.parseInt(text.substring(rateAt + "speedrate=".length(), minAt));
                minimum = Integer.parseInt(text.substring(minAt + "speedmin=".length()));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mode = 0;
                minimum = 10L;
                rate = 10L;
            }
            initialized = true;
        }
        try
        {
            switch (mode)
            {
                case 0:
                {
                    if (rate == 0L)
                    {
                        rate = 1L;
                    }
                    if (minimum > duration / rate)
                    {
                        duration = minimum;
                    }
                    else
                    {
                        duration /= rate;
                    }
                    break;
                }
                case 1:
                {
                    if (minimum > duration - rate)
                    {
                        duration = minimum;
                    }
                    else
                    {
                        duration = duration - rate;
                    }
                    break;
                }
                case 2:
                {
                    duration = rate;
                    break;
                }
                case 3:
                {
                    duration += rate;
                    break;
                }
                case 4:
                    duration *= rate;
                    break;
            }
            khuongmaxspeed.BaseThread.sleep(duration);
            return;
        }
        catch (Exception ignored)
        {
        }
    }
}
