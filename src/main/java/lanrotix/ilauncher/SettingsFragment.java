package lanrotix.ilauncher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lanrotix.ilauncher.background.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pager page 0: shows the current wallpaper and lets the user pick another image for it.
 */
public class SettingsFragment extends Fragment {

    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    private ImageView wallpaperView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        wallpaperView = view.findViewById(R.id.settings_wallpaper);
        view.findViewById(R.id.settings_change_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
            }
        });
        changeImage();
        return view;
    }

    /**
     * Shows the saved wallpaper, or the bundled one while none is saved or it cannot be read.
     */
    public void changeImage() {
        // HomeActivity may call this on a page whose view is not made yet.
        if (wallpaperView == null) {
            return;
        }
        Utils utils = new Utils(getActivity());
        String path = Settings.getBackgroundImagePath(getActivity());
        Bitmap bitmap = utils.loadImageFromStorage(path, path == null, R.drawable.wp_1);
        if (bitmap == null) {
            bitmap = utils.loadImageFromStorage(path, true, R.drawable.wp_1);
        }
        wallpaperView.setImageBitmap(bitmap);
    }

    /**
     * A picked image is saved as the wallpaper; a cancelled pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                Settings.setBackgroundImagePath(new Utils(getActivity()).saveToInternalStorage(bitmap), getActivity());
                changeImage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
