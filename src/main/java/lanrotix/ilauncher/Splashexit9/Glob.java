package lanrotix.ilauncher.Splashexit9;

public class Glob {
    /**
     * This app's store page, which the quick-settings sheet's store button opens.
     */
    public static String app_link = "market://details?id=lanrotix.ilauncher";
}
