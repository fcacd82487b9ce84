package unnamed;

/**
 * The account panel: the two accounts of this phone, and a titled text that opens as a message.
 */
public final class Cleanup {
    private static Cleanup instance;
    public Label mainAccount = new Label();
    public Label secondAccount = new Label();
    public Panel title = new Panel();
    public Panel body = new Panel();

    public static Cleanup instance() {
        if (instance == null) {
            instance = new Cleanup();
        }
        return instance;
    }

    /** Forgets the panel's text. */
    public void clean() {
        title.setText("");
        body.setText("");
    }

    /** Shows the panel; its OK sends cmd to the current screen. */
    public void open(int cmd, int param) {
        Game.instance.showMessage(new StringBuffer(title.text).append("\n").append(body.text).toString(), cmd, null);
    }
}
