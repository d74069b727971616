/*
 * Runs under hdpi, where the screen's scale is 1.5, and checks DipUtils' conversions both after
 * init and before it.
 */
package lanrotix.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class DipUtilsTest {

    /** init keeps the first density for the process; each test starts before it. */
    @Before
    public void beforeInit() throws Exception {
        // initialized is private with no setter, so reflection clears it; scale is zeroed as well.
        Field initialized = DipUtils.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        DipUtils.scale = 0.f;
    }

    @Test
    public void convertsForTheScreenDensityAfterInit() {
        DipUtils.init(RuntimeEnvironment.getApplication());
        assertEquals(1.5f, DipUtils.scale, 0f);
        assertEquals(DipUtils.DENSITY_HIGH, DipUtils.density);
        // 3.3dp is 4.95px, truncated; the others round.
        assertEquals(4, DipUtils.convertDipToPixel(3.3));
        // 75 px divided by 1.5 gives 50 dp.
        assertEquals(50, DipUtils.convertPixelToCurrentDip(75));
        // Each fromXPixel scales by 1.5 over the source density: 30 at ldpi (0.75) gives 60, 10 at
        // xhdpi (2) gives 7.5, rounded to 8, and 10 at xxxhdpi (4) gives 3.75, rounded to 4.
        assertEquals(60, DipUtils.fromLowDensityPixel(30));
        assertEquals(15, DipUtils.fromMediumDensityPixel(10));
        assertEquals(10, DipUtils.fromHighDensityPixel(10));
        assertEquals(8, DipUtils.fromXHighDensityPixel(10));
        assertEquals(5, DipUtils.fromXXHighDensityPixel(10));
        assertEquals(4, DipUtils.fromXXXHighDensityPixel(10));
    }

    @Test
    public void beforeInitDipFallsBackAndDensityConversionsThrow() {
        // The fallback is the screen's own density: 1.5 at hdpi.
        assertEquals(15, DipUtils.convertDipToPixel(10));
        // Any RuntimeException subclass also passes assertThrows.
        assertThrows(RuntimeException.class, () -> DipUtils.fromHighDensityPixel(10));
    }
}
