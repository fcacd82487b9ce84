package javak.microedition.midlet;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet base of the game.
 */
public abstract class MiDlet extends MIDlet {
}
