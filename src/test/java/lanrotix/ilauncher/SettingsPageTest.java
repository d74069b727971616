/*
 * Robolectric tests for the wallpaper controls on the settings page, page 0 of the home pager.
 * askForAnImage shows that page, checks the default preview, taps the change button and returns
 * the captured image request. Each test then feeds a result back to home, either an image file or
 * a cancel, and checks the stored path, the preview and the home background.
 */
package lanrotix.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics lets bitmaps be written as PNG, decoded back and read pixel by pixel, which the
 * size and red-pixel checks need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPageTest extends LauncherTest {

    private static Bitmap shown(View view) {
        // Throws ClassCastException unless the view is an ImageView that holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** Page 0, its wallpaper preview checked, then a tap on its button. */
    private ShadowActivity.IntentForResult askForAnImage() {
        HomeActivity.mPager.setCurrentItem(0);
        Device.idle();
        View settingsPage = page(0);
        // A width of 90 marks the default preview, so a later width of 30 shows the picked image
        // has replaced it.
        assertEquals(90, shown(settingsPage.findViewById(R.id.settings_wallpaper)).getWidth());
        settingsPage.findViewById(R.id.settings_change_wallpaper).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        return pick;
    }

    @Test
    public void pickedImageIsSavedAndBecomesTheWallpaper() throws Exception {
        // 30 by 20 pixels, sizes unlike the default preview, so the shown width and height tell
        // which image is displayed.
        Bitmap picked = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShadowActivity.IntentForResult pick = askForAnImage();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String folder = Settings.getBackgroundImagePath(home);
        // The stored path names a folder, and the saved image sits inside it under
        // DEFAULT_IMAGE_NAME.
        assertTrue(new File(folder, Constants.DEFAULT_IMAGE_NAME).isFile());
        assertEquals(30, shown(page(0).findViewById(R.id.settings_wallpaper)).getWidth());

        // Pausing and resuming home makes it load the background again from the saved file.
        controller.pause().resume();
        Bitmap background = shown(view(R.id.img_background));
        assertEquals(30, background.getWidth());
        assertEquals(20, background.getHeight());
        // The centre pixel (15, 10) is sampled, and a red channel above 200 allows for small
        // changes from encoding and decoding.
        assertTrue(Color.red(background.getPixel(15, 10)) > 200);
    }

    @Test
    public void cancelledPickKeepsTheWallpaper() {
        ShadowActivity.IntentForResult pick = askForAnImage();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancel stores no folder at all, and the preview keeps its 90-pixel default.
        assertNull(Settings.getBackgroundImagePath(home));
        assertEquals(90, shown(page(0).findViewById(R.id.settings_wallpaper)).getWidth());
    }
}
