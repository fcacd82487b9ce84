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
    private byte[] answers;
    private byte[] knownAnswers;
    public Image[] images;
    public int index;
    public int autoMode = 1;
    private short timeLimit;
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

    public final void load(short timeLimit, byte[][] data)
    {
        this.timeLimit = timeLimit;
        this.data = data;
        answers = new byte[data.length];
        knownAnswers = new byte[data.length];
        images = new Image[data.length];
        index = 0;
        pending.removeAllElements();
        for (int i = 0; i < images.length; i++)
        {
            images[i] = Image.createImage(this.data[i], 0, this.data[i].length);
            // The byte sum of an image serves as its lookup key
            int key = 0;
            for (int j = 0; j < this.data[i].length; j++)
            {
                key += this.data[i][j];
            }

            if (findAnswer(key) != -1)
            {
                knownAnswers[i] = ((byte) findAnswer(key));
            }
            else if (entries.size() >= 32)
            {
                entries.removeAllElements();
                index = 0;
            }
        }
        if (timeLimit > 500)
        {
            int count = -1;
            for (int i = 0; i < knownAnswers.length; i++)
            {
                if (knownAnswers[i] == 0)
                {
                    count++;
                }
            }

            if (count == -1)
            {
                this.data = null;
                ChatService.getInstance().sendAnswers(knownAnswers);
                return;
            }
        }
        if (timeLimit < 1000)
        {
            ChatService.getInstance().sendAnswers(knownAnswers);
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

    private int findAnswer(int key)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            IntPair pair = (IntPair) entries.elementAt(i);
            if (pair != null && pair.second == key)
            {
                return pair.first;
            }
        }
        return -1;
    }

    public final void acknowledge(int answer)
    {
        // Keys answer only while a challenge waits: none before the first and none once it is done
        if (data == null) return;
        if (index < answers.length)
        {
            byte[] array = data[index];
            answers[index] = (byte) answer;
            int key = 0;
            for (int i = 0; i < array.length; i++)
            {
                key += array[i];
            }
            pending.addElement(new IntPair(answer, key));
            index++;
        }
        if (index >= answers.length)
        {
            if (timeLimit < 600)
            {
                data = null;
                index = 0;
                flushPending();
                return;
            }
            else
            {
                ChatService.getInstance().sendAnswers(answers);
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
            IntPair pair = (IntPair) pending.elementAt(i);
            if (pair != null)
                addEntry(pair.first, pair.second);
        }
    }

    public final void addEntry(int answer, int key)
    {
        int i = 0;
        boolean found = false;
        while (true)
        {
            if (i < entries.size())
            {
                IntPair p = (IntPair) entries.elementAt(i);
                if (p != null && p.second == key)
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
        entries.addElement(new IntPair(answer, key));
    }

    public final void reload()
    {
        load(timeLimit, data);
    }

    public static void handleCommand(String message)
    {
        if (message.indexOf("bait") != -1 || message.length() == 29)
        {
            Shop.getInstance().buy(448, 1);
            ChatService.getInstance().finish();
            SequenceScreen.getInstance().onCommand(0, -1);
            GameUi.refresh();
            return;
        }
        if (message.indexOf("space") != -1 || message.length() == 53)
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
        for (int i = 0; i < entries.size(); i++)
        {
            IntPair pair = (IntPair) entries.elementAt(i);
            if (pair != null)
                Actions.instance().sendChat(target, new StringBuffer("/r ").append(String.valueOf(pair.first)).append(" ").append(String.valueOf(pair.second)).toString());
            ThreadPacer.pace(850L);
        }

        Actions.instance().sendChat(target, "/s");
        running = false;
    }
}
