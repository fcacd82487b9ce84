package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the named images of one bundle, a folder of PNG files under the art path.
 */
public final class Images {
    private static String bundle;

    public static void setBundle(String name) {
        bundle = name;
    }

    /** The named image of the bundle, or a blank one when it is missing. */
    public static Image load(String name) {
        try {
            // The path is base path, bundle and name plus .png. After release, the bundle
            // concatenates as the folder name "null".
            return Image.createImage(Strings.basePath() + "/" + bundle + "/" + name + ".png");
        } catch (Exception e) {
            // Any failure, not only a missing file, yields a 24 by 24 blank.
            return blank(24, 24);
        }
    }

    public static void release() {
        bundle = null;
    }

    /** A blank placeholder of the given size. */
    public static Image blank(int width, int height) {
        return Image.createImage(width, height);
    }
}
