package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The home's tile sheet and its version.
 */
public class AvatarMap {
    public short version;
    /**
     * One tile wide and twenty high, 24 by 480 at the default tile size, read when the object is
     * made.
     */
    public Image image = Images.blank(Board.tileSize, Board.tileSize * 20);
}
