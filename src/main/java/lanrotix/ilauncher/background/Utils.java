package lanrotix.ilauncher.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lanrotix.ilauncher.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the chosen wallpaper in the app's private storage and loads it back.
 */
public class Utils {

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Writes the bitmap as Constants.DEFAULT_IMAGE_NAME and returns the folder that holds it.
     */
    public String saveToInternalStorage(Bitmap bitmap) throws IOException {
        File directory = context.getDir("imageDir", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(directory, Constants.DEFAULT_IMAGE_NAME))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return directory.getAbsolutePath();
    }

    /**
     * Returns the resource defaultRes when useDefault is true, else the image saved in path, or
     * null when there is none or it cannot be decoded.
     */
    public Bitmap loadImageFromStorage(String path, boolean useDefault, int defaultRes) {
        if (useDefault) {
            return BitmapFactory.decodeResource(context.getResources(), defaultRes);
        }
        try (FileInputStream in = new FileInputStream(new File(path, Constants.DEFAULT_IMAGE_NAME))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
