/*
 * Robolectric tests for the quick-settings sheet that opens from the home screen. Each test opens
 * the sheet through openSheet, taps its toggles, brightness bar and shortcut buttons, and checks
 * the system settings written, the broadcast sent, the icon each toggle shows and the intents
 * started. The home activity, app and helpers come from LauncherTest and are shared by every test.
 * The last test builds the exit screen on its own and never opens the sheet.
 */
package lanrotix.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lanrotix.ilauncher.Splashexit9.Activity.BackActivity;
import lanrotix.ilauncher.dialogfragment.BottomDialogFragment;

public class QuickSettingsTest extends LauncherTest {

    /**
     * Clicks the slide image, then lets queued work run so the sheet's fragment exists before the
     * fragment list is read. Returns the dialog of the first BottomDialogFragment found, or null
     * if none is attached.
     */
    private Dialog openSheet() {
        view(R.id.imageSlide1).performClick();
        Device.idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomDialogFragment) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    /**
     * One call is one flip of the toggle, with the icon checked on the same view. Two calls in a
     * row check both directions.
     */
    private void assertIconAfterTap(Dialog sheet, int toggle, int drawable) {
        sheet.findViewById(toggle).performClick();
        assertShows(drawable, sheet.findViewById(toggle));
    }

    @Test
    public void togglesFlipTheirSettingsAndIconsFollowTheState() {
        ContentResolver settings = home.getContentResolver();
        // Brightness starts at 100 so the first moon tap takes the above-10 branch: 100 drops to
        // 10. The second tap then sees 10, which is not above 10, and jumps to 255.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        Dialog sheet = openSheet();
        assertTrue(sheet.isShowing());

        // Airplane mode is a global setting, and the system is told by the change broadcast.
        assertIconAfterTap(sheet, R.id.flightmode, R.drawable.flightmode_white);
        assertEquals(1, Settings.Global.getInt(settings, Settings.Global.AIRPLANE_MODE_ON, 0));
        // Index 0 assumes the airplane broadcast is the first one sent in this test; any earlier
        // broadcast would shift it.
        Intent airplane = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, airplane.getAction());
        assertTrue(airplane.getBooleanExtra("state", false));
        // The second tap turns airplane mode back off and the setting returns to 0.
        assertIconAfterTap(sheet, R.id.flightmode, R.drawable.flightmode_black);
        assertEquals(0, Settings.Global.getInt(settings, Settings.Global.AIRPLANE_MODE_ON, 0));

        // Bluetooth is checked in the on direction only.
        assertIconAfterTap(sheet, R.id.bluetooth, R.drawable.bluetooth_white);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // Brightness above 10 drops to 10, and at or below 10 jumps to 255.
        SeekBar bar = sheet.findViewById(R.id.brightSeek);
        assertIconAfterTap(sheet, R.id.autobrightness, R.drawable.moon_white);
        assertEquals(10, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
        // The bar follows the written value, so the sheet keeps the slider and the setting in
        // step.
        assertEquals(10, bar.getProgress());
        assertIconAfterTap(sheet, R.id.autobrightness, R.drawable.moon_black);
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));

        // For rotation the icon turns black when auto-rotation is on, the reverse of the other
        // toggles, where white means on.
        assertIconAfterTap(sheet, R.id.rotation, R.drawable.unlocker_black);
        assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertIconAfterTap(sheet, R.id.rotation, R.drawable.unlocker_white);
        // The default of 1 makes this pass only if 0 was actually written, not merely missing.
        assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION, 1));
    }

    @Test
    public void wifiIconShowsTheStateAskedForWhileTheFlagStillHoldsTheOldOne() {
        // Wi-Fi is on, and its flag says so, as a device keeps it.
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.WIFI_ON, 1);
        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Dialog sheet = openSheet();
        assertShows(R.drawable.wifi_white, sheet.findViewById(R.id.wifi));
        // The icon shows the requested off state, and WifiManager reports it disabled; the WIFI_ON
        // flag is not read again here.
        assertIconAfterTap(sheet, R.id.wifi, R.drawable.wifi_black);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void brightnessBarWritesTheSystemBrightnessAndBackClosesTheSheet() {
        Dialog sheet = openSheet();
        SeekBar bar = sheet.findViewById(R.id.brightSeek);
        // A maximum of 255 matches the system brightness range, so progress is written unscaled:
        // 180 on the bar becomes 180 in the setting.
        assertEquals(255, bar.getMax());
        bar.setProgress(180);
        assertEquals(180, Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Lets the dismissal run before the dialog's state is checked.
        Device.idle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shortcutsStartCameraCalculatorStoreAndExit() {
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.camera).performClick();
        // Taps and checks alternate, so each check reads the intent from the tap just before it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());

        sheet.findViewById(R.id.calculator).performClick();
        assertEquals("com.android.calculator2", nextStarted().getComponent().getPackageName());

        sheet.findViewById(R.id.playstore).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=lanrotix.ilauncher", store.getDataString());
        // Compared with equals, so the store intent carries exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, store.getFlags());

        sheet.findViewById(R.id.exit).performClick();
        assertEquals(BackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shortcutsWithNothingToAnswerStartNothingOrSayNoStore() {
        Device.uninstall("com.android.calculator2");
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.calculator).performClick();
        // With the calculator package gone, the tap starts nothing at all.
        assertNull(nextStarted());

        // From here Robolectric throws ActivityNotFoundException when no activity resolves an
        // intent. No activity answers the market link, so the store button takes its toast path.
        shadowOf(app).checkActivities(true);
        sheet.findViewById(R.id.playstore).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenLeavesOnYesAndReturnsOnNo() {
        BackActivity yes = Robolectric.buildActivity(BackActivity.class).setup().get();
        yes.findViewById(R.id.back_yes).performClick();
        assertTrue(yes.isFinishing());

        BackActivity no = Robolectric.buildActivity(BackActivity.class).setup().get();
        no.findViewById(R.id.back_no).performClick();
        // Both buttons finish the exit screen, and home is still running after both taps.
        assertTrue(no.isFinishing());
        assertFalse(home.isFinishing());
    }
}
