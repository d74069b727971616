/*
 * Shows a half-screen bottom sheet of quick settings and launchers. onCreateDialog inflates the
 * layout, binds the icons and seek bar to fields, paints them once through updateUI and attaches
 * listeners. Each toggle listener follows the same path: it reads the current state through an
 * is...Mode getter, calls the matching toggle... method to flip the underlying system setting or
 * adapter, and then picks a white or black icon. The getters, toggles and updateUI all read the
 * same system settings, so the icons follow whatever the system reports rather than any state kept
 * here.
 */
package lanrotix.ilauncher.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import lanrotix.ilauncher.R;
import lanrotix.ilauncher.Splashexit9.Activity.BackActivity;
import lanrotix.ilauncher.Splashexit9.Glob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomDialogFragment extends DialogFragment {

    /**
     * Bound in onCreateDialog from the dialog's layout and null before then, so updateUI and the
     * listeners can only run after that binding.
     */
    ImageView wifiIcon, bluetoothIcon, autoBrightnessIcon, rotationIcon, cameraIcon,
            calculatorIcon, playStoreIcon, exitIcon, flightModeIcon;
    /**
     * Mirrors SCREEN_BRIGHTNESS; toggleBrightMode checks it for null because it can be called
     * without the dialog built.
     */
    SeekBar brightnessSeekBar;


    /**
     * Reads the global AIRPLANE_MODE_ON flag; a missing setting counts as 0, so the result is
     * false.
     */
    @SuppressLint("NewApi")
    public boolean isAirplaneMode() {
        return Settings.Global.getInt(getContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Asks the default adapter directly instead of reading a setting, so the result is the
     * adapter's live state.
     */
    @SuppressLint("NewApi")
    public boolean isBluetoothMode() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * True when brightness is 10 or lower, which is the dim level toggleBrightMode writes; a
     * missing setting counts as 0 and so reads as dim.
     */
    @SuppressLint("NewApi")
    public boolean isBrightMode() {
        return Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) <= 10;
    }

    @SuppressLint("NewApi")
    public boolean isRotateMode() {
        // Inverted on purpose for the icon: true means auto-rotation is not 1, that is rotation
        // locked, and a missing setting also gives true.
        return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1;
    }

    @SuppressLint("NewApi")
    public boolean isWifiMode() {
        // Before API 17 the Wi-Fi flag lives in the system table, and from API 17 on in the global
        // table; any nonzero value counts as on.
        boolean WiFi_Mode = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.WIFI_ON, 0) != 0)
                WiFi_Mode = true;
        } else if (Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.WIFI_ON, 0) != 0) {
            WiFi_Mode = true;
        }
        return WiFi_Mode;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent and then set as the dialog's content; the fields
        // below are looked up through the dialog afterwards.
        View view = View.inflate(getContext(), R.layout.dialog_bottom_sheet, null);
        Dialog dialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the display height in pixels, e.g. 1920 gives a sheet 960 tall, full width, docked
        // to the bottom.
        int screenHeight = dm.heightPixels / 2;

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        cameraIcon = dialog.findViewById(R.id.camera);
        calculatorIcon = dialog.findViewById(R.id.calculator);
        playStoreIcon = dialog.findViewById(R.id.playstore);
        exitIcon = dialog.findViewById(R.id.exit);
        flightModeIcon = dialog.findViewById(R.id.flightmode);
        wifiIcon = dialog.findViewById(R.id.wifi);
        bluetoothIcon = dialog.findViewById(R.id.bluetooth);
        autoBrightnessIcon = dialog.findViewById(R.id.autobrightness);
        rotationIcon = dialog.findViewById(R.id.rotation);
        brightnessSeekBar = dialog.findViewById(R.id.brightSeek);

        // Must come after every findViewById above, because it sets images and progress on those
        // fields.
        updateUI();

        // Starts an image-capture intent from the host activity, so whichever camera app handles
        // that action opens.
        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                getActivity().startActivity(intent);
            }
        });

        playStoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoStore();
            }
        });

        exitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BackActivity from the host activity; the sheet itself stays as it is.
                getActivity().startActivity(new Intent(getActivity(), BackActivity.class));
            }
        });

        calculatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans every installed package for one whose package name, lowercased, contains
                // "calcul"; e.g. a name like "x.y.calculator" matches, while a calculator under
                // another package name is not found.
                ArrayList<HashMap<String, Object>> Installedcalculators = new ArrayList<>();
                PackageManager pm = getActivity().getPackageManager();
                List<PackageInfo> packs = pm.getInstalledPackages(0);
                for (int i = 0; i < packs.size(); i++) {
                    PackageInfo pi = packs.get(i);
                    if (pi.packageName.toString().toLowerCase().contains("calcul")) {
                        HashMap<String, Object> h = new HashMap<>();
                        h.put("appName", pi.applicationInfo.loadLabel(pm));
                        h.put("packageName", pi.packageName.toString());
                        Installedcalculators.add(h);

                    }
                }
                // Only the first match is launched, in the order PackageManager returned them;
                // with no match the tap does nothing, and any exception from the launch is printed
                // and swallowed.
                if (Installedcalculators.size() >= 1) {
                    try {
                        Intent LaunchIntent = pm.getLaunchIntentForPackage((String) Installedcalculators.get(0).get("packageName"));
                        if (view != null) getActivity().startActivity(LaunchIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });

        flightModeIcon.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View view) {
                // The icon is chosen from a fresh read after the toggle, so if the write was
                // refused the icon keeps showing the old mode.
                boolean isEnabled = isAirplaneMode();
                if (isEnabled) {
                    toggleAirplaneMode(0, isEnabled);
                } else {
                    toggleAirplaneMode(1, isEnabled);
                }
                boolean isEnabledAfter = isAirplaneMode();
                if (isEnabledAfter) {
                    flightModeIcon.setImageResource(R.drawable.flightmode_white);
                } else {
                    flightModeIcon.setImageResource(R.drawable.flightmode_black);
                }
            }
        });


        wifiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isEnabled = isWifiMode();
                if (isEnabled) {
                    toggleWifiMode(0, isEnabled);
                } else {
                    toggleWifiMode(1, isEnabled);
                }
                // Wi-Fi changes state asynchronously, so the icon shows the state asked for rather
                // than the flag, which still holds the old one.
                if (!isEnabled) {
                    wifiIcon.setImageResource(R.drawable.wifi_white);
                } else {
                    wifiIcon.setImageResource(R.drawable.wifi_black);
                }
            }
        });

        bluetoothIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same read, toggle and re-read pattern as flight mode, with white meaning the
                // adapter reported enabled at the time of the second read.
                boolean isEnabled = isBluetoothMode();
                if (isEnabled) {
                    toggleBluetoothMode(0, isEnabled);
                } else {
                    toggleBluetoothMode(1, isEnabled);
                }
                boolean isEnabledAfter = isBluetoothMode();
                if (isEnabledAfter) {
                    bluetoothIcon.setImageResource(R.drawable.bluetooth_white);
                } else {
                    bluetoothIcon.setImageResource(R.drawable.bluetooth_black);
                }
            }
        });

        autoBrightnessIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBrightMode true means dim, so dim (10 or below) goes to 255 and bright goes to
                // 10; e.g. 128 becomes 10, the re-read gives true and the moon turns white.
                boolean isEnabled = isBrightMode();
                if (isEnabled) {
                    toggleBrightMode(0, isEnabled);
                } else {
                    toggleBrightMode(1, isEnabled);
                }
                boolean isEnabledAfter = isBrightMode();
                if (isEnabledAfter) {
                    autoBrightnessIcon.setImageResource(R.drawable.moon_white);
                } else {
                    autoBrightnessIcon.setImageResource(R.drawable.moon_black);
                }
            }
        });

        rotationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isRotateMode true means locked, so a locked screen gets auto-rotation 1 and the
                // re-read then picks the black unlocker icon.
                boolean isEnabled = isRotateMode();
                if (isEnabled) {
                    toggleRotateMode(0, isEnabled);
                } else {
                    toggleRotateMode(1, isEnabled);
                }
                boolean isEnabledAfter = isRotateMode();
                if (isEnabledAfter) {
                    rotationIcon.setImageResource(R.drawable.unlocker_white);
                } else {
                    rotationIcon.setImageResource(R.drawable.unlocker_black);
                }
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for drags and also for setProgress calls from updateUI and
                // toggleBrightMode, so each of those writes the value back to SCREEN_BRIGHTNESS as
                // well.
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Back closes the sheet through the fragment's dismiss and consumes the key; every
                // other key falls through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        dialog.show();

        return dialog;
    }


    //******************************* AIR PLANE MODE ***********************************


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toggleAirplaneMode(int i, boolean isEnabled) {
        // Logs the stored airplane value before it is changed.
        Log.e("airplane", "" + Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
        // The new value depends only on the stored AIRPLANE_MODE_ON read here. A missing setting
        // counts as 0, so the first tap writes 1. Since API 17 the setting is a global one, and
        // the system acts on it only when told by the change broadcast.
        try {
            // The new value depends only on this read: 1 becomes 0 and anything else, including a
            // missing setting, becomes 1.
            if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
                Settings.Global.putInt(
                        getContext().getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON,
                        0);

            } else {
                Settings.Global.putInt(
                        getContext().getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON,
                        1); // Apply the Airplane Mode setting

            }
            Intent changed = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // The state extra comes from a fresh read after the write, so it carries the new value
            // when the write succeeded.
            changed.putExtra("state", isAirplaneMode());
            getContext().sendBroadcast(changed);
        } catch (SecurityException e) {
            // Only a system launcher holding WRITE_SECURE_SETTINGS may do both; elsewhere the mode
            // stays as it was, and the icon, read back, shows so.
            e.printStackTrace();
        }
    }

    /**
     * Opens the link held in Glob.app_link with a view intent; NEW_TASK with CLEAR_TASK starts the
     * handling app in a fresh task, and a toast appears if no app can handle it.
     */
    public void gotoStore() {
        Uri uri = Uri.parse(Glob.app_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }


    }


    //************************** BLUETOOTH ****************************************************


    @SuppressLint({"NewApi", "MissingPermission"})
    public void toggleBluetoothMode(int i, boolean isEnabled) {
        // The outcome comes only from the adapter's current state, not from the two arguments;
        // enable and disable just start the change, which finishes later.
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();

        } else {
            mBluetoothAdapter.enable();


        }
    }

    //******************************** AUTO BRIGHTNESS ************************************************
    public void toggleBrightMode(int i, boolean isEnabled) {
        // Two-level toggle: above 10 drops to 10, otherwise jumps to 255, and the seek bar is
        // moved to match when it exists.
        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) > 10) {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 10);
            if (brightnessSeekBar != null)
                brightnessSeekBar.setProgress(10);
        } else {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
            if (brightnessSeekBar != null)
                brightnessSeekBar.setProgress(255);

        }
    }

    //****************************** AUTO ROTATE *******************************************
    @SuppressLint("NewApi")
    public void toggleRotateMode(int i, boolean isEnabled) {
        // Flips ACCELEROMETER_ROTATION between 1 and 0; any value other than 1, a missing one
        // included, becomes 1.
        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        } else {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }
    }

    //******************************** Wifi Mode ****************************************
    @SuppressLint("NewApi")
    public void toggleWifiMode(int i, boolean b) {
        // Like the Bluetooth toggle, the direction comes from WifiManager's current state rather
        // than from the arguments, and the change completes later.
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        } else {
            wifiManager.setWifiEnabled(true);
        }
    }


    /**
     * Paints every control from the current settings: the seek bar takes SCREEN_BRIGHTNESS, or 50
     * when it is missing, and each icon uses the same white-when-getter-true rule as its click
     * listener, so a tap and a repaint agree.
     */
    public void updateUI() {
        brightnessSeekBar.setProgress(Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 50));
        if (isAirplaneMode()) {
            flightModeIcon.setImageResource(R.drawable.flightmode_white);
        } else {
            flightModeIcon.setImageResource(R.drawable.flightmode_black);
        }

        if (isWifiMode()) {
            wifiIcon.setImageResource(R.drawable.wifi_white);
        } else {
            wifiIcon.setImageResource(R.drawable.wifi_black);
        }

        if (isBluetoothMode()) {
            bluetoothIcon.setImageResource(R.drawable.bluetooth_white);
        } else {
            bluetoothIcon.setImageResource(R.drawable.bluetooth_black);
        }

        if (isBrightMode()) {
            autoBrightnessIcon.setImageResource(R.drawable.moon_white);
        } else {
            autoBrightnessIcon.setImageResource(R.drawable.moon_black);
        }

        if (isRotateMode()) {
            rotationIcon.setImageResource(R.drawable.unlocker_white);
        } else {
            rotationIcon.setImageResource(R.drawable.unlocker_black);
        }
    }
}
