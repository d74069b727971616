package lanrotix.ilauncher;

import android.content.Context;
import android.content.res.Resources;

/**
 * Class for Handling multiple screens
 *
 */
public class DipUtils {

    /**
     * init sets this, so the first context's density stays for the whole process.
     */
    private static boolean initialized = false;
    public static float scale = 0.f;
    public static int density = 0;

    /**
     * Scale factors relative to mdpi, for example 240 dpi / 160 = 1.5.
     */
    public static final float MEDIUM_DENSITY = 1;
    public static final float HIGH_DENSITY = 1.5f;
    public static final float XHIGH_DENSITY = 2;
    public static final float XXHIGH_DENSITY = 3;
    public static final float XXXHIGH_DENSITY = 4;
    public static final float LOW_DENSITY = 0.75f;

    /**
     * Dots-per-inch values matching Android's DisplayMetrics density buckets.
     */
    public static final int DENSITY_DEFAULT = 160;
    public static final int DENSITY_LOW = 120;
    public static final int DENSITY_MEDIUM = 160;
    public static final int DENSITY_TV = 213;
    public static final int DENSITY_HIGH = 240;
    public static final int DENSITY_XHIGH = 320;
    public static final int DENSITY_XXHIGH = 480;
    public static final int DENSITY_XXXHIGH = 640;

    /**
     * convert dip (or dp) to pixel (device)
     *
     * @return the value in pixels
     * @throws RuntimeException if init() has not been called
     */
    private static double _convertDipToPixel(double dip) {

        // Zero scale means init has not run.
        if (scale == 0.f) {
            throw new RuntimeException("DipUtils.init(Context) must be called at least 1");
        }

        return scale * dip;

    }

    /**
     * convert dip (or dp) to pixel (device)
     *
     * @return the value in pixels
     */
    public static int convertDipToPixel(double dip) {

        int value = 0;

        try {
            // The cast truncates rather than rounds, for example 3.3dp at scale 1.5 = 4.95, which
            // gives 4.
            value = (int) _convertDipToPixel(dip);
        } catch (RuntimeException e) {
            // Without init it falls back to the system's screen density, so 10dp at hdpi is 15px.
            value = (int) (Resources.getSystem().getDisplayMetrics().density * dip);
        }
        return value;
    }

    /**
     * convert pixel to dip (or dp) according to the asked dimension and the current device's dimension.
     *
     * @return the value in dp
     */
    public static int convertPixelToCurrentDip(double dip) {
        // Adds 0.5 to round positive values, for example 75px at scale 1.5 gives 50dp. There is no
        // init check: zero scale gives Infinity, which casts to Integer.MAX_VALUE.
        return (int) ((dip / scale) + 0.5f);
    }

    /**
     * convert this integer from a ldpi screen dimension.
     *
     * @return the value in pixels
     * @throws RuntimeException if init() has not been called
     */
    public static int fromLowDensityPixel(int pixel) {
        // This is float division. 30 ldpi px / 0.75 = 40dp, which at scale 2 gives 80px.
        return (int) (_convertDipToPixel(pixel / DipUtils.LOW_DENSITY) + 0.5f);
    }

    /**
     * convert this integer from a mdpi screen dimension.
     *
     * @return the value in pixels
     * @throws RuntimeException if init() has not been called
     */
    public static int fromMediumDensityPixel(int pixel) {
        return (int) (_convertDipToPixel(pixel / DipUtils.MEDIUM_DENSITY) + 0.5f);
    }

    /**
     * convert this integer from a hdpi screen dimension.
     *
     * @return the value in pixels
     * @throws RuntimeException if init() has not been called
     */
    public static int fromHighDensityPixel(int pixel) {
        return (int) (_convertDipToPixel(pixel / DipUtils.HIGH_DENSITY) + 0.5f);
    }

    /**
     * convert this integer from a xhdpi screen dimension.
     *
     * @return the value in pixels
     * @throws RuntimeException if init() has not been called
     */
    public static int fromXHighDensityPixel(int pixel) {
        return (int) (_convertDipToPixel(pixel / DipUtils.XHIGH_DENSITY) + 0.5f);
    }

    /**
     * convert this integer from a xxhdpi screen dimension.
     *
     * @return the value in pixels
     * @throws RuntimeException if init() has not been called
     */
    public static int fromXXHighDensityPixel(int pixel) {
        return (int) (_convertDipToPixel(pixel / DipUtils.XXHIGH_DENSITY) + 0.5f);
    }

    /**
     * convert this integer from a xxxhdpi screen dimension.
     *
     * @return the value in pixels
     * @throws RuntimeException if init() has not been called
     */
    public static int fromXXXHighDensityPixel(int pixel) {
        return (int) (_convertDipToPixel(pixel / DipUtils.XXXHIGH_DENSITY) + 0.5f);
    }

    /**
     * Set the density scale factor
     *
     * @param context
     */
    public static void init(Context context) {
        if (!initialized) {
            // density is the scale (dpi / 160), while densityDpi is the raw dpi.
            scale = context.getResources().getDisplayMetrics().density;
            density = context.getResources().getDisplayMetrics().densityDpi;
            initialized = true;
        }
    }
}
