package BelmeTec;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.Actions;
import unnamed.ChatService;
import unnamed.SequenceScreen;
import unnamed.Shop;

public final class SessionManager implements Runnable
{
    private static SessionManager instance;
    public byte[][] data;
    private byte[] results;
    private byte[] hits;
    public Image[] images;
    public int index;
    public int autoMode = 1;
    private short mode;
    public Vector entries = new Vector();
    public Vector pending = new Vector();
    public int counter;
    public String prefix = "lv";
    public int progress;
    private int target;
    private volatile boolean running;

    public SessionManager() {}

    public static SessionManager getInstance()
    {
        if (instance == null)
        {
            instance = new SessionManager();
        }
        return instance;
    }

    public final void load(short mode, byte[][] data)
    {
        this.mode = mode;
        this.data = data;
        results = new byte[data.length];
        hits = new byte[data.length];
        images = new Image[data.length];
        index = 0;
        pending.removeAllElements();
        for (int i = 0; i < images.length; i++)
        {
            images[i] = Image.createImage(this.data[i], 0, this.data[i].length);
            int i2 = i;
            // The byte sum of an image serves as its lookup key
            int sum = 0;
            for (int i4 = 0; i4 < this.data[i2].length; i4++)
            {
                sum += this.data[i2][i4];
            }

            int key = sum;
            if (findValue(key) != -1)
            {
                hits[i] = ((byte) findValue(key));
            }
            else if (entries.size() >= 32)
            {
                entries.removeAllElements();
                index = 0;
            }
        }
        if (mode > 500)
        {
            byte[] values = hits;
            int count = -1;
            for (int i = 0; i < values.length; i++)
            {
                if (values[i] == 0)
                {
                    count++;
                }
            }

            if (count == -1)
            {
                this.data = null;
                ChatService.getInstance().sendAnswers(hits);
                return;
            }
        }
        if (mode < 1000)
        {
            ChatService.getInstance().sendAnswers(hits);
            progress = 0;
            if (entries.size() > 29)
            {
                index = 0;
                this.data = null;
            }
            return;
        }
        else
        {
            FarmTask.instance().start(0);
            progress = 100;
            return;
        }
    }

    private int findValue(int key)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            IntPair pair;
            if ((pair = (IntPair) entries.elementAt(i)) != null && pair.second == key)
            {
                return pair.first;
            }
        }
        return -1;
    }

    public final void acknowledge(int value)
    {
        // Keys answer only while a challenge waits: none before the first and none once it is done
        if (data == null) return;
        if (index < results.length)
        {
            byte[] array = data[index];
            SessionManager session = this;
            session.results[session.index] = (byte) value;
            int arraysum = 0;
            for (int i = 0; i < array.length; i++)
            {
                arraysum += array[i];
            }
            session.pending.addElement(new IntPair(value, arraysum));
            index++;
        }
        if (index >= results.length)
        {
            if ((int) mode < 600)
            {
                data = null;
                index = 0;
                flushPending();
                return;
            }
            else
            {
                ChatService.getInstance().sendAnswers(results);
                data = null;
                index = 0;
                FarmTask.running = false;
                flushPending();
                return;
            }
        }
        FarmTask.running = false;
        return;
    }

    private void flushPending()
    {
        for (int i = 0; i < pending.size(); i++)
        {
            IntPair pair;
            if ((pair = (IntPair) pending.elementAt(i)) != null)
                addEntry(pair.first, pair.second);
        }
    }

    public final void addEntry(int first, int second)
    {
        int key = second;
        SessionManager session = this;
        int i = 0;
        boolean found = false;
        while (true)
        {
            if (i < session.entries.size())
            {
                IntPair p;
                if ((p = (IntPair) session.entries.elementAt(i)) != null && p.second == key)
                {
                    found = true;
                    break;
                }
                i++;
                continue;
            }
            break;
        }
        if (found)
        {
            return;
        }
        entries.addElement(new IntPair(first, second));
    }

    public final void reload()
    {
        load(mode, data);
    }

    public static void handleCommand(String s)
    {
        if (s.indexOf("bait") != -1 || s.length() == 29)
        {
            Shop.getInstance().buy(448, 1);
            ChatService.getInstance().finish();
            SequenceScreen.getInstance().onCommand(0, -1);
            GameUi.refresh();
            return;
        }
        if (s.indexOf("space") != -1 || s.length() == 53)
        {
            Actions.instance().sendCommand(9, (byte) 0, 1);
            ChatService.getInstance().finish();
            SequenceScreen.getInstance().onCommand(0, -1);
            Actions.instance().sendCommand(2, (byte) 0, 1);
            GameUi.refresh();
        }
    }

    public final void startSending(int target)
    {
        if (running)
        {
            return;
        }
        this.target = target;
        // Set here, so a second call before the thread runs starts no second sender
        running = true;
        new ThreadPacer(this).start();
        return;
    }

    public final void run()
    {
        SessionManager session = this;
        for (int i = 0; i < session.entries.size(); i++)
        {
            IntPair pair;
            if ((pair = (IntPair) session.entries.elementAt(i)) != null)
                Actions.instance().sendChat(session.target, new StringBuffer("/r ").append(String.valueOf(pair.first)).append(" ").append(String.valueOf(pair.second)).toString());
            try
            {
                if (false)
                {
                    throw (InterruptedException) null;
                }
                ThreadPacer.pace(850L);
            }
            catch (java.lang.InterruptedException ignored)
            {
            }
        }

        Actions.instance().sendChat(session.target, "/s");
        session.running = false;
    }
}
