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

    /** Shows the two accounts, then the title and body where set; its OK sends cmd to the current screen. */
    public void open(int cmd, int param) {
        StringBuffer text = new StringBuffer().append(mainAccount.name).append("\n").append(secondAccount.name);
        // An empty title hides the body too, even when the body has text.
        if (title.text.length() > 0) {
            text.append("\n").append(title.text).append("\n").append(body.text);
        }
        // param is not read; the target is null, so cmd goes to the current screen.
        Game.instance.showMessage(text.toString(), cmd, null);
    }
}
