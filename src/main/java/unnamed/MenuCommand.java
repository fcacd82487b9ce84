package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuCommand {

    public void onSelect() {
    }

    public MenuCommand(String label, Action callback) {
        param = -1;
        this.label = label;
        this.callback = callback;
        closesOnly = callback == null;
    }

    public MenuCommand(String label, int index) {
        param = -1;
        this.label = label;
        this.index = (byte)index;
    }

    public MenuCommand(String label, int index, BaseCanvas canvas) {
        param = -1;
        this.label = label;
        this.index = (byte)index;
        this.canvas = canvas;
    }

    /**
     * param passes through a byte, so 200 is stored as -56; -1 marks no parameter.
     */
    public MenuCommand(String label, int index, int param) {
        this.param = -1;
        this.label = label;
        this.index = (byte)index;
        this.param = (byte)param;
    }

    /**
     * Order decides the target: the callback first, then the canvas, then the engine while active,
     * otherwise the current screen. One made with no callback (a panel's Close) only closes its
     * widget, which is closed before it runs.
     */
    public final void execute() {
        if (closesOnly) {
            return;
        }
        if (callback != null) {
            callback.execute();
            return;
        }
        if (canvas != null)
            canvas.handleCommand(index);
        else
        if (Game.active)
            Game.instance.dispatch(index, param);
        else
            Game.instance.currentScreen.onCommand(index, param);
    }

    public void paint(Graphics g, int x, int y) {
        Game.instance.font.drawText(g, label, x, y, 2);
    }

    public String label;
    public byte index;
    public short param;
    public Action callback;
    private boolean closesOnly;
    public BaseCanvas canvas;
    public int iconId;
}
