/*
 * Keeps the launcher's choices as key-value pairs in one private SharedPreferences file named by
 * HomeActivity.MyPREFERENCES. Each public getter and setter pair reads or writes one key through
 * the three private helpers, so every call needs a Context and nothing is cached in this class.
 * String keys that were never written read as null.
 */
package lanrotix.ilauncher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's saved choices: the five taskbar slots, whether their defaults are stored, and
 * the folder of the chosen wallpaper. All live in the preferences file HomeActivity.MyPREFERENCES.
 */
public class Settings {

    /**
     * The file is looked up again on each call, so a value written by other code under the same
     * file name is seen at once.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(HomeActivity.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    private static String getString(String key, Context context) {
        return preferences(context).getString(key, null);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * straight after it sees the new value.
     */
    private static void setString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * False until the taskbar defaults have been stored once.
     */
    public static boolean getIsFirstTime(Context context) {
        return preferences(context).getBoolean("isFirstTime", false);
    }

    public static void setIsFirstTime(boolean isFirstTime, Context context) {
        preferences(context).edit().putBoolean("isFirstTime", isFirstTime).apply();
    }

    /**
     * A slot's value may be a package name or an intent action; the tests expect taskOne to
     * default to the dialer package and taskFour to Intent.ACTION_WEB_SEARCH.
     */
    public static String getTaskOne(Context context) {
        return getString("taskOne", context);
    }

    public static void setTaskOne(String task, Context context) {
        setString("taskOne", task, context);
    }

    public static String getTaskTwo(Context context) {
        return getString("taskTwo", context);
    }

    public static void setTaskTwo(String task, Context context) {
        setString("taskTwo", task, context);
    }

    public static String getTaskThree(Context context) {
        return getString("taskThree", context);
    }

    public static void setTaskThree(String task, Context context) {
        setString("taskThree", task, context);
    }

    public static String getTaskFour(Context context) {
        return getString("taskFour", context);
    }

    public static void setTaskFour(String task, Context context) {
        setString("taskFour", task, context);
    }

    public static String getTaskFive(Context context) {
        return getString("taskFive", context);
    }

    public static void setTaskFive(String task, Context context) {
        setString("taskFive", task, context);
    }

    /**
     * The folder that holds Constants.DEFAULT_IMAGE_NAME, or null while no wallpaper was picked.
     */
    public static String getBackgroundImagePath(Context context) {
        // SettingsFragment stores here the folder that Utils.saveToInternalStorage returns.
        return getString(Constants.BACKGROUND_KEY, context);
    }

    public static void setBackgroundImagePath(String path, Context context) {
        setString(Constants.BACKGROUND_KEY, path, context);
    }
}
