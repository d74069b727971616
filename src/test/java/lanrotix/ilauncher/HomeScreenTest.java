/*
 * Drives HomeActivity as LauncherTest leaves it, with 21 apps installed: how the home intent
 * resolves, the wallpaper and three pager items, taskbar defaults saved in Settings, apps split
 * into pages of sixteen, launching and edit mode on a home page, keys, package broadcasts and
 * permission results. Fragments are found through LauncherTest.page, and edit mode is a static
 * flag that startLauncher resets before each test.
 */
package lanrotix.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeScreenTest extends LauncherTest {

    @Test
    public void launcherIntentOpensHomeWithWallpaperPagesAndTaskbarDefaults() {
        // The home intent is limited to this package, so the assertion shows that the manifest
        // gives HomeActivity the HOME and DEFAULT categories.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(homeIntent, 0).activityInfo.name);
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());

        Bitmap wallpaper = ((BitmapDrawable) ((ImageView) view(R.id.img_background)).getDrawable()).getBitmap();
        assertEquals(90, wallpaper.getWidth());
        // The three items are the settings page plus two home pages; item 1, the first home page,
        // is the one shown at start.
        assertEquals(3, HomeActivity.mPager.getAdapter().getCount());
        assertEquals(1, HomeActivity.mPager.getCurrentItem());
        assertEquals(View.VISIBLE, view(R.id.indicator_default).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imageSlide1).getVisibility());

        assertShows(R.drawable.phone, view(R.id.taskbar_1));
        assertShows(R.drawable.mail, view(R.id.taskbar_2));
        assertShows(R.drawable.browser, view(R.id.taskbar_3));
        assertShows(R.drawable.music, view(R.id.taskbar_4));
        assertShows(R.drawable.camera, view(R.id.taskbar_5));
        // The stored defaults mix package names and intent actions.
        assertEquals("com.android.dialer", Settings.getTaskOne(home));
        assertEquals("com.android.contacts", Settings.getTaskTwo(home));
        assertEquals("com.android.browser", Settings.getTaskThree(home));
        assertEquals(Intent.ACTION_WEB_SEARCH, Settings.getTaskFour(home));
        assertEquals("android.media.action.IMAGE_CAPTURE", Settings.getTaskFive(home));
    }

    @Test
    public void pagesHoldSixteenAppsAndKeepListedPackagesOffButInTheDrawer() {
        // 21 apps and the launcher itself; WhatsApp is on loadApps' list.
        assertEquals(22, HomeActivity.apps.size());
        // 21 of the 22 apps go on pages; 16 fill the first page and the other 5 make a second.
        assertEquals(2, HomeActivity.appsList.size());
        assertEquals(16, HomeActivity.appsList.get(0).size());
        assertEquals(5, HomeActivity.appsList.get(1).size());
        assertTrue(indexOf("com.whatsapp") >= 0);
        for (ArrayList<AppDetail> page : HomeActivity.appsList) {
            for (AppDetail app : page) {
                assertFalse(app.packageName.equals("com.whatsapp"));
            }
        }
        // The drawer grid lists all 22, the package kept off pages included.
        assertEquals(22, ((GridView) view(R.id.apps_list_window)).getAdapter().getCount());
    }

    @Test
    public void homePageShowsItsAppsAndTapLaunchesOne() {
        GridView grid = (GridView) page(1);
        AppDetail third = HomeActivity.appsList.get(0).get(2);
        assertEquals(16, grid.getAdapter().getCount());
        // getChildAt(2) is position 2 because the grid is scrolled to the top.
        assertEquals(third.appName, ((TextView) grid.getChildAt(2).findViewById(R.id.item_title)).getText());
        assertEquals(5, ((GridView) page(2)).getAdapter().getCount());

        tap(grid, 2);
        // The launch intent resolves to the MainActivity that Device.install added, so its package
        // is the app's.
        assertEquals(third.packageName, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void longPressEntersEditModeWhereTapAsksToUninstallAndBackEndsIt() {
        GridView grid = (GridView) page(1);
        grid.getChildAt(3).performLongClick();
        Device.idle();
        assertTrue(HomeFragmentNew.isEditableMode);
        // The press was on position 3, yet position 0 shows its badge, since setData redraws the
        // whole page.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.item_delete).getVisibility());

        tap(grid, 3);
        // The fragment starts the request on its activity, so it is read from home's shadow, not
        // the application's.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.getAction());
        assertEquals("package:" + HomeActivity.appsList.get(0).get(3).packageName, request.intent.getDataString());
        assertTrue(request.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        assertEquals(HomeActivity.UNINSTALL_REQUEST_CODE, request.requestCode);

        // Back clears the flag and the badges.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.idle();
        assertFalse(HomeFragmentNew.isEditableMode);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_delete).getVisibility());
    }

    @Test
    public void pageChangeEndsEditModeAndKeysOtherwiseReturnToPageOne() {
        GridView grid = (GridView) page(1);
        grid.getChildAt(0).performLongClick();
        // Page 1 keeps its view while page 2 is current, so its badges can still be checked after
        // the switch.
        HomeActivity.mPager.setCurrentItem(2);
        Device.idle();
        assertFalse(HomeFragmentNew.isEditableMode);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_delete).getVisibility());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertEquals(1, HomeActivity.mPager.getCurrentItem());
        // Keys not listed, such as volume, are left to the system.
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void settingsPageHidesIndicatorTaskbarAndSheetButton() {
        ViewPager pager = view(R.id.pagerView);
        // Item 0 is the SettingsFragment; the three views become INVISIBLE rather than GONE, so
        // they keep their space in the layout.
        pager.setCurrentItem(0);
        assertEquals(View.INVISIBLE, view(R.id.indicator_default).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.bottom_layer).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.imageSlide1).getVisibility());

        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, view(R.id.indicator_default).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottom_layer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imageSlide1).getVisibility());
    }

    @Test
    public void addedAndRemovedPackagesReloadPagesAndDrawer() throws Exception {
        // Installing only changes the package manager; the lists change once the broadcast is
        // delivered.
        Device.install("com.example.added", "Added");
        deliverToManifestReceivers(Intent.ACTION_PACKAGE_ADDED, "com.example.added");
        assertTrue(indexOf("com.example.added") >= 0);
        assertEquals(23, ((GridView) view(R.id.apps_list_window)).getAdapter().getCount());
        // With 22 apps on pages, the first still holds 16 and the second grows from 5 to 6.
        assertEquals(6, HomeActivity.appsList.get(1).size());

        Device.uninstall("com.example.added");
        deliverToManifestReceivers(Intent.ACTION_PACKAGE_REMOVED, "com.example.added");
        assertEquals(-1, indexOf("com.example.added"));
        assertEquals(5, HomeActivity.appsList.get(1).size());
    }

    /**
     * What the system does with a package broadcast: the receivers that the manifest declares for
     * it, package: data included, each made and handed the intent.
     */
    private void deliverToManifestReceivers(String action, String packageName) throws Exception {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match each action with package data.
        assertEquals(1, receivers.size());
        // Each receiver is made through its no-argument constructor, as the system would make it.
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        // Idling runs anything the receiver left on the main looper before the asserts.
        Device.idle();
    }

    @Test
    public void permissionResultsCloseTheLauncherOnlyWhenDenied() {
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(124, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));

        // new int[n] is all zeros, which equals PERMISSION_GRANTED, so every permission counts as
        // granted and the launcher stays.
        home.onRequestPermissionsResult(124, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertFalse(home.isFinishing());

        // Request code 102, even with empty arrays, leads to the write-settings screen for this
        // package.
        home.onRequestPermissionsResult(102, new String[0], new int[0]);
        Intent writeSettings = nextStarted();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", writeSettings.getAction());
        assertEquals("package:lanrotix.ilauncher", writeSettings.getDataString());

        home.onRequestPermissionsResult(124, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // One denial under code 124 is enough to show the toast and finish.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(home.isFinishing());
    }
}
