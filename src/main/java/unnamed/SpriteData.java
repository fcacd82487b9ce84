package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A loaded image with its size; imageIndex is -1 until the image is there.
 */
public class SpriteData {
    public Image image;
    public int width;
    public int height;
    public int imageIndex = -1;
}
