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
    private static long limit = 10L;
    private static long factor = 10L;

    public static void pace(long duration)
    {
        // Pacing settings are read once from a bundled resource
        if (!initialized)
        {
            EmptyHolder holder;
            InputStream inputStream = (holder = new EmptyHolder()).getClass().getResourceAsStream("/speedrate");
            try
            {
                byte[] array;
                inputStream.read(array = new byte[inputStream.available()]);
                inputStream.close();
                String str;
                System.out.println("Demo" + (str = new String(array, 0, array.length, "utf8")));
                int i = str.indexOf("speedmode=");
                int i2 = str.indexOf("speedrate=");
                int i3 = str.indexOf("speedmin=");
                mode = Integer.parseInt(str.substring(i + "speedmode=".length(), i2));
                factor = Integer.parseInt(str.substring(i2 + "speedrate=".length(), i3));
                limit = Integer.parseInt(str.substring(i3 + "speedmin=".length()));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mode = 0;
                limit = 10L;
                factor = 10L;
            }
            initialized = true;
        }
        try
        {
            switch (mode)
            {
                case 0:
                {
                    if (factor == 0L)
                    {
                        factor = 1L;
                    }
                    if (limit > duration / factor)
                    {
                        duration = limit;
                    }
                    else
                    {
                        duration /= factor;
                    }
                    break;
                }
                case 1:
                {
                    if (limit > duration - factor)
                    {
                        duration = limit;
                    }
                    else
                    {
                        duration = duration - factor;
                    }
                    break;
                }
                case 2:
                {
                    duration = factor;
                    break;
                }
                case 3:
                {
                    duration += factor;
                    break;
                }
                case 4:
                    duration *= factor;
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
