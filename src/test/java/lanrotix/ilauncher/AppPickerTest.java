/*
 * Checks that a tap in ActivityAppsList's filtered list returns the app's index in the full
 * HomeActivity.apps list.
 */
package lanrotix.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AppPickerTest extends LauncherTest {

    @Test
    public void filteredTapReturnsTheIndexInTheFullList() {
        ActivityAppsList picker = Robolectric.buildActivity(ActivityAppsList.class).setup().get();
        ListView list = picker.findViewById(R.id.apps_list);
        // Before any search, the list shows every app in HomeActivity.apps.
        assertEquals(HomeActivity.apps.size(), list.getAdapter().getCount());

        ((EditText) picker.findViewById(R.id.search_field)).setText("app 1");
        Device.idle();
        assertEquals(6, list.getAdapter().getCount());
        // Of the installed labels, App 10 to App 15 are the six holding "app 1" when case is
        // ignored, and the third of them, position 2, is App 12.
        tap(list, 2);

        ShadowActivity result = shadowOf(picker);
        assertEquals(5588, result.getResultCode());
        assertEquals(indexOf("com.example.app12"), result.getResultIntent().getIntExtra("index", -1));
        assertTrue(picker.isFinishing());
    }
}
