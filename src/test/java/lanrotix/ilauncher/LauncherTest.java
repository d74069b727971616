package lanrotix.ilauncher;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Every test starts here: Phone, Contacts, Browser, Camera, Calculator, WhatsApp and App 01 to
 * App 15 on the device, then HomeActivity from the launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTest {

    static final String[][] NAMED_APPS = {
            {"com.android.dialer", "Phone"}, {"com.android.contacts", "Contacts"},
            {"com.android.browser", "Browser"}, {"com.android.camera2", "Camera"},
            {"com.android.calculator2", "Calculator"}, {"com.whatsapp", "WhatsApp"},
    };

    Application app;
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void startLauncher() {
        HomeFragmentNew.isEditableMode = false;
        app = RuntimeEnvironment.getApplication();
        for (String[] named : NAMED_APPS) {
            Device.install(named[0], named[1]);
        }
        for (int i = 1; i <= 15; i++) {
            Device.install(String.format("com.example.app%02d", i), String.format("App %02d", i));
        }
        controller = Device.startHome();
        home = controller.get();
        // The start asks for the storage and camera permissions; the tests begin after that.
        shadowOf(app).clearNextStartedActivities();
    }

    <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The view of the fragment that the pager holds for an item, settings page included. */
    View page(int pagerItem) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            boolean settings = fragment instanceof SettingsFragment;
            if (settings ? pagerItem == 0 : fragment.getArguments().getInt("index") == pagerItem - 1) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** A tap on the item at position, as the adapter view hands it on. */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    static int indexOf(String packageName) {
        for (int i = 0; i < HomeActivity.apps.size(); i++) {
            if (HomeActivity.apps.get(i).packageName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    void assertShows(int drawable, ImageView view) {
        assertSame(home.getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }
}
