package unnamed;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The model root: the local player, the player in context, the inventory and the last server
 * state.
 */
public class main {
    public static main game;

    public PlayerInfo localPlayer;
    public Label context;
    public int state;
    public Vector inventory = new Vector();
    public MIDlet midlet;
    public String key;

    /** A private chat line to a player by name. */
    public void sendChat(String name, String text) {
        // Example: name "a" and text "hi" send "/p a hi".
        ChatService.getInstance().send(new StringBuffer("/p ").append(name).append(" ").append(text).toString());
    }

    /** A text command to the server. */
    public void sendCommand(String command) {
        ChatService.getInstance().send(command);
    }
}
