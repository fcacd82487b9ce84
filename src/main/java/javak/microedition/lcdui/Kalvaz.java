package javak.microedition.lcdui;

import javax.microedition.lcdui.Canvas;

/**
 * The canvas base of the game engine.
 */
public abstract class Kalvaz extends Canvas {
}
