package unnamed;

import java.util.Vector;

/**
 * Server dialogs waiting their turn: each is shown as a confirmation once no popup is open.
 */
public final class DialogStack {
    private final Vector texts = new Vector();
    private final Vector actions = new Vector();
    private boolean visible = true;

    public void push(String text, Action action, int priority) {
        if (priority > 0) {
            // A positive priority goes ahead of the queue, and the newest of these shows first.
            texts.insertElementAt(text, 0);
            actions.insertElementAt(action, 0);
        } else {
            texts.addElement(text);
            actions.addElement(action);
        }
        // Shown at once if nothing is open; otherwise it waits.
        showNext();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        showNext();
    }

    public void clear() {
        // Waiting dialogs are dropped without running their actions.
        texts.removeAllElements();
        actions.removeAllElements();
    }

    /** Shows the oldest waiting dialog when nothing else is open. */
    public void showNext() {
        // Nothing shows while hidden or while a popup is open. Game calls this each frame, so a
        // dialog waits for the popup to close.
        if (visible && texts.size() > 0 && Game.instance.currentPopup == null) {
            Game.instance.showDialog((String) texts.elementAt(0), (Action) actions.elementAt(0));
            texts.removeElementAt(0);
            actions.removeElementAt(0);
        }
    }
}
