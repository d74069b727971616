/*
 * Robolectric tests for the five-slot taskbar and the app drawer on the home screen. A tap on a
 * slot starts what the slot holds, falling back to another intent when that fails. A long press
 * opens the drawer, and a tap on a drawer app then stores it in the slot, which lasts across a
 * restart of home. The drawer filters by typed text, offers a web search line, and sends an
 * uninstall request whose result reloads the pages and the drawer.
 */
package lanrotix.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class TaskbarDrawerTest extends LauncherTest {

    /**
     * Clicks the slot and returns the package of the next started intent; fails with a
     * NullPointerException if nothing started or the intent names no component.
     */
    private String launchedPackage(int slot) {
        view(slot).performClick();
        return nextStarted().getComponent().getPackageName();
    }

    @Test
    public void taskbarSlotsStartWhatTheyHold() {
        // Slots one to three start their default apps by package.
        assertEquals("com.android.dialer", launchedPackage(R.id.taskbar_1));
        assertEquals("com.android.contacts", launchedPackage(R.id.taskbar_2));
        assertEquals("com.android.browser", launchedPackage(R.id.taskbar_3));

        view(R.id.taskbar_4).performClick();
        Intent search = nextStarted();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        // The taskbar search uses the extra key "word", while the drawer's search line uses
        // "query".
        assertEquals("search", search.getStringExtra("word"));

        // Slot five holds an action, so its package launch fails and the action is started.
        view(R.id.taskbar_5).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
    }

    @Test
    public void taskbarFallbacksWhenTheSlotCannotStartAsHeld() {
        // The stored package is not installed, so slot two falls back to viewing contacts and slot
        // three to the Chrome store page.
        Settings.setTaskTwo("com.example.gone", home);
        view(R.id.taskbar_2).performClick();
        Intent contacts = nextStarted();
        assertEquals(Intent.ACTION_VIEW, contacts.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, contacts.getData());

        Settings.setTaskThree("com.example.gone", home);
        view(R.id.taskbar_3).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.android.chrome", nextStarted().getDataString());

        // Slot four holding a package: no activity answers it as an action, so it is launched.
        shadowOf(app).checkActivities(true);
        Settings.setTaskFour("com.example.app07", home);
        assertEquals("com.example.app07", launchedPackage(R.id.taskbar_4));
    }

    @Test
    public void taskbarLongPressAssignsTheTappedDrawerAppToTheSlotForGood() {
        view(R.id.taskbar_2).performLongClick();
        assertEquals(View.VISIBLE, view(R.id.mainLinear_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.title).getVisibility());

        int position = indexOf("com.example.app03");
        tap((GridView) view(R.id.apps_list_window), position);
        assertEquals("com.example.app03", Settings.getTaskTwo(home));
        // assertSame proves the slot holds the very icon object from the apps list.
        assertSame(HomeActivity.apps.get(position).icon, ((ImageView) view(R.id.taskbar_2)).getDrawable());
        // The same tap also starts the chosen app.
        assertEquals("com.example.app03", nextStarted().getComponent().getPackageName());

        // Home is destroyed and started fresh; slot two still launching app03 shows the choice was
        // stored, not just held in the view.
        controller.pause().stop().destroy();
        home = Device.startHome().get();
        assertEquals("com.example.app03", launchedPackage(R.id.taskbar_2));
    }

    @Test
    public void drawerSearchFiltersByNamePrefixAndSearchesTheWeb() {
        view(R.id.taskbar_1).performLongClick();
        GridView drawer = view(R.id.apps_list_window);
        TextView searchLine = view(R.id.textViewGoogleSearch);
        EditText search = view(R.id.search_field);

        // The upper-case "CA" matches Calculator and Camera, so the filter ignores case; both
        // show, in that order.
        search.setText("CA");
        Device.idle();
        assertEquals(2, drawer.getAdapter().getCount());
        assertEquals("Calculator", ((TextView) drawer.getChildAt(0).findViewById(R.id.item_title)).getText());
        assertEquals("Camera", ((TextView) drawer.getChildAt(1).findViewById(R.id.item_title)).getText());
        assertEquals(View.VISIBLE, searchLine.getVisibility());

        searchLine.performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("CA", web.getStringExtra("query"));

        // An empty query restores the full list and hides the search line.
        search.setText("");
        assertEquals(HomeActivity.apps.size(), drawer.getAdapter().getCount());
        assertEquals(View.GONE, searchLine.getVisibility());

        // Enter hides the keyboard; the next tap on the field makes it a text editor again.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.performClick();
        assertTrue(search.onCheckIsTextEditor());
    }

    @Test
    public void drawerLongPressUninstallsAndItsResultReloadsPagesAndDrawer() {
        view(R.id.taskbar_1).performLongClick();
        Device.idle();
        GridView drawer = view(R.id.apps_list_window);
        // indexOf is used as a child index, which assumes the drawer shows the apps in list order
        // with that child laid out.
        drawer.getChildAt(indexOf("com.android.browser")).performLongClick();

        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.getAction());
        assertEquals("package:com.android.browser", request.intent.getDataString());
        // The request code lets home tell the uninstall result apart from other results.
        assertEquals(HomeActivity.UNINSTALL_REQUEST_CODE, request.requestCode);

        // The package is removed before the result arrives, so the reload no longer finds the
        // browser.
        Device.uninstall("com.android.browser");
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        Device.idle();
        assertEquals(-1, indexOf("com.android.browser"));
        // 21 is the drawer count with the browser gone, and the rebuilt first app page now starts
        // with Calculator.
        assertEquals(21, drawer.getAdapter().getCount());
        GridView firstPage = (GridView) page(1);
        assertEquals("Calculator", ((TextView) firstPage.getChildAt(0).findViewById(R.id.item_title)).getText());
    }
}
