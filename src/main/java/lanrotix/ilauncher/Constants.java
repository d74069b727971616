/*
 * Shared string constants: two key names and the default background image file name.
 */
package lanrotix.ilauncher;

public class Constants {

    public static final String APPLYSTYLE = "applyStyle";
    public static final String DEFAULT_IMAGE_NAME = "background.jpg";

    public static final String BACKGROUND_KEY = "BACKGROUND_WALLPAPER_KEY";
}
