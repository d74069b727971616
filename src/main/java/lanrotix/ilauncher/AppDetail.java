/*
 * Holds one app's label, package name, icon, bitmap, launch intent, background colour and enabled
 * flag.
 */
package lanrotix.ilauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Stores the information of an app.
 */
public class AppDetail {

    public CharSequence appName = "";
    public int bGColor;
    public CharSequence packageName;
    public Bitmap appBitmap;
    public Drawable icon;
    public Intent intent;
    boolean enabled;

}
