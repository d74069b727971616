/*
 * Fills the device with twenty sample apps, starts the launcher and writes the first frame to a
 * PNG, asserting nothing. Native graphics mode makes the drawing produce real pixels, and the
 * qualifiers fix a 360 by 640 dp screen at xhdpi.
 */
package lanrotix.ilauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: puts some launcher apps on the device, starts HomeActivity from the
 * launcher intent and saves what the screen shows to target/launcher/home.png.
 * Run it with: mvn -B test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {

    /**
     * Each row is a package and its label; Device.install gives every one a launcher activity.
     */
    private static final String[][] SAMPLE_APPS = {
            {"com.android.dialer", "Phone"}, {"com.android.contacts", "Contacts"},
            {"com.android.browser", "Browser"}, {"com.android.camera2", "Camera"},
            {"com.android.calculator2", "Calculator"}, {"com.whatsapp", "WhatsApp"},
            {"com.android.calendar", "Calendar"}, {"com.android.deskclock", "Clock"},
            {"com.android.email", "Email"}, {"com.android.gallery3d", "Gallery"},
            {"com.android.mms", "Messages"}, {"com.android.music", "Music"},
            {"com.example.notes", "Notes"}, {"com.example.weather", "Weather"},
            {"com.example.maps", "Maps"}, {"com.example.files", "Files"},
            {"com.example.radio", "Radio"}, {"com.example.recorder", "Recorder"},
            {"com.example.news", "News"}, {"com.example.compass", "Compass"},
    };

    @Test
    public void start() throws Exception {
        for (String[] app : SAMPLE_APPS) {
            Device.install(app[0], app[1]);
        }
        // startHome has already idled the looper, so the pages are laid out when the screen is
        // drawn.
        HomeActivity home = Device.startHome().get();

        View screen = home.getWindow().getDecorView();
        // At 2 pixels per dp the bitmap is about 720 by 1280, the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/launcher/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + png.getAbsolutePath());
    }
}
