/*
 * Runs the launcher's home screen. It reads every launcher activity from the package manager,
 * splits them into pages of 16 for a view pager whose first page is a settings page, and keeps a
 * full app list that feeds a searchable slide-in app drawer. Five taskbar slots each hold a
 * package name or an intent action stored through Settings. A long press on a slot opens the
 * drawer, and the next app tapped there is stored into that slot. onCreate, the install and
 * uninstall broadcasts and a confirmed uninstall all rebuild the lists, the pager and the drawer
 * through loadApps, and static fields share the activity, the pager and the app lists with the
 * rest of the program.
 */
package lanrotix.ilauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;

import lanrotix.ilauncher.background.Utils;
import lanrotix.ilauncher.dialogfragment.BottomDialogFragment;
import lanrotix.ilauncher.splash.reciever.NetworkChangeReceiver;
import me.relex.circleindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own pager listener and as the click and long-click listener of all five taskbar
 * slots. Most methods pass the static homeActivity to Settings, so onCreate must set it before
 * anything else runs.
 */
public class HomeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnLongClickListener {
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String TAG = "Main Activity";
    private static final int REQ_CODE_GALLERY_CAMERA = 124;

    /**
     * Set in onCreate to the running instance. It is used as the Context for every Settings call
     * and for launching apps from the taskbar.
     */
    public static HomeActivity homeActivity;
    public static ViewPager mPager;

    private EditText searchBar;
    private GridView list;
    private RelativeLayout appListWindow;
    private LinearLayout backgroundLayout;

    /**
     * True from a taskbar long press until hideMenu runs. While it is true, the next app tapped in
     * the drawer is stored into the slot named by selectedTask.
     */
    boolean menuVisible = false;
    /**
     * The list the drawer grid shows. It points at apps when the search text is empty and at a new
     * filtered list while a query is typed. The adapter reads this field directly, so reassigning
     * it and notifying the adapter changes the grid.
     */
    private List<AppDetail> applications;
    /**
     * Every launchable activity found by loadApps, including those kept off the home pages. Each
     * reload clears it and refills it in place.
     */
    public static ArrayList<AppDetail> apps;

    private AppDetail app;

    ArrayAdapter<AppDetail> appAdapter;

    /**
     * Home screen pages, each a list of at most 16 apps. Pager position p above zero shows page p
     * - 1.
     */
    public static ArrayList<ArrayList<AppDetail>> appsList = new ArrayList<>();
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private ScreenSlidePagerAdapter mPagerAdapter;
    int resumeCount = 0;

    TextView titleView;
    TextView googleSearchTextView;
    TextView googleTextView;
    ImageView backgroundImage;
    /**
     * Taskbar slot from 1 to 5, picked by the last long press. The drawer's item click reads it
     * only while menuVisible is true.
     */
    int selectedTask;
    ImageView taskbar1View;
    ImageView taskbar2View;
    ImageView taskbar3View;
    ImageView taskbar4View;
    ImageView taskbar5View;
    LinearLayout bottomLayer;
    ImageView slideImage;
    ImageView bottomDialogButton;

    String searchQuery;

    CircleIndicator indicator;

    int counter;
    int taskCount = 5;


    private String[] colors = { "#efa209", "#825a2c", "#0050ef", "#a20025", "#1aa1e1", "#d80073", "#a4c400",
            "#690l0fe", "#60a917", "#008900", "#76608a", "#6c8764", "#f96700", "#f472d0", "#e51400",
            "#7a3b3e", "#000000", "#00aba9", "#aa00ff", "#d7c000" };

    //================ Uninstall========================
    public static String APP_INTSTALL = "com.wp.app.install.receiver";
    public static String APP_UNINTSTALL = "com.wp.app.uninstall.receiver";
    public static int UNINSTALL_REQUEST_CODE = 23123;
    public static String appUninstall;

    //watching package intstall and uninstall
    BroadcastReceiver appChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(APP_INTSTALL) || intent.getAction().equals(APP_UNINTSTALL)) {
                loadApps();

            }

        }
    };


    /**
     * Relays a system package broadcast as one of the two local actions. Only PACKAGE_ADDED and
     * PACKAGE_INSTALL count as installs. Any other action, such as PACKAGE_REMOVED, is sent on as
     * an uninstall, and either way appChangeReceiver ends in a full reload.
     */
    public static void receiveBroadCast(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED") ||
                intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {
            Intent bintent = new Intent(APP_INTSTALL);
            context.sendBroadcast(bintent);

        } else {
            Intent bintent = new Intent(APP_UNINTSTALL);
            context.sendBroadcast(bintent);

        }
    }

    // ================================ Runtime Permissions==========================


    @SuppressLint("WrongConstant")
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Below API 23 permissions are granted at install, so the method adds nothing and returns
        // true. From 23 on, a missing permission is always added to the list. The result is false
        // only when the permission is missing and the system would show no rationale for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Asks for storage read, storage write and camera together under REQ_CODE_GALLERY_CAMERA, and
     * only when at least one is missing. When all three are held, nothing happens. The answer
     * arrives in onRequestPermissionsResult.
     */
    private void checkMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();

            final List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add(("Read Storage"));
            if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add(("Read Storage"));
            if (!addPermission(permissionsList, Manifest.permission.CAMERA))
                permissionsNeeded.add(("Cameraper"));

            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQ_CODE_GALLERY_CAMERA);
                return;
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case REQ_CODE_GALLERY_CAMERA: {
                // Initialize the map with all requested permissions
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Each permission starts as granted, so one that was already held, and so was not
                // in the request, counts as granted. Example: only CAMERA was requested and the
                // user denied it. The map then holds granted, granted and denied, and the check
                // below shows a toast and finishes the activity.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (!(perms.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission Denied
                    Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                            .show();
                    finish();
                }
            }
            break;

            case 102: {
                // Request code 102 is answered by opening the system page where this package can
                // be allowed to modify system settings. Its result comes back under the same code.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 102);
                break;
            }
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    protected void hideKeyboard(EditText searchBar) {
        // TYPE_NULL stops the field from requesting soft input until the next tap on it.
        searchBar.setInputType(InputType.TYPE_NULL); // disable soft input
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
    }

    public void checkPermission() {



    }

    /**
     * Registers appChangeReceiver for the two local actions that receiveBroadCast sends. onDestroy
     * unregisters it.
     */
    public void appInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(APP_INTSTALL);
        intentFilter.addAction(APP_UNINTSTALL);
        registerReceiver(appChangeReceiver, intentFilter);
    }

    /**
     * Ends slot-picking mode at once, but the drawer stays VISIBLE for the 400 ms out animation. A
     * visibility check made straight after this call, as in onKeyDown, still sees an open drawer
     * as visible.
     */
    public void hideMenu() {
        menuVisible = false;

        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (appListWindow != null) {
            if (appListWindow.getVisibility() == View.VISIBLE) {
                Animation animation1 =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_out);
                appListWindow.startAnimation(animation1);
                appListWindow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the text fires the search TextWatcher's empty branch, which
                        // points the grid back at the full apps list.
                        searchBar.setText("");
                        appListWindow.setVisibility(View.GONE);
                        googleSearchTextView.setText("");
                        googleTextView.setVisibility(View.GONE);
                        googleSearchTextView.setVisibility(View.GONE);
                        appListWindow.clearAnimation();
                    }
                }, 400);
            }
        }
    }

    /**
     * Looks up the drawer views, wires the search bar and builds the grid adapter over
     * applications. loadApps calls it at the end of every reload, so apps is already filled. On
     * reloads after the first, it also restores the taskbar icons from the stored slots.
     */
    public void loadListView() {

        googleTextView = findViewById(R.id.textViewGoogle);
        googleSearchTextView = findViewById(R.id.textViewGoogleSearch);
        searchBar = findViewById(R.id.search_field);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the web-search row with the query and narrows the grid.
                // Empty text hides that row and restores the full list without filtering.
                if (!s.toString().equals("")) {
                    googleTextView.setVisibility(View.VISIBLE);
                    googleSearchTextView.setVisibility(View.VISIBLE);
                    googleSearchTextView.setText(" " + s);
                    searchQuery = s.toString();
                    getFilteredList(s.toString());
                } else {
                    googleSearchTextView.setText(" " + s);
                    searchQuery = s.toString();
                    googleTextView.setVisibility(View.GONE);
                    googleSearchTextView.setVisibility(View.GONE);
                    applications = apps;
                    appAdapter.notifyDataSetChanged();
                }
            }
        });
        googleSearchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The web search intent is aimed at one search app package. If starting it
                    // throws, as when that app is absent, the query is URL-encoded into a web
                    // search page opened with ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.setPackage("com.google.android.googlequicksearchbox");
                    intent.putExtra("query", searchQuery);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/#q=" + Uri.encode(searchQuery))));
                }
            }
        });
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key event clears the search bar's focus, and Enter also turns off soft
                // input. Returning false lets the key go on to default handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard(searchBar);
                }
                searchBar.clearFocus();
                return false;

            }
        });
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter leaves the field at TYPE_NULL (hideKeyboard); a tap makes it a text field
                // again, the layout's inputType, so the soft keyboard can come up.
                searchBar.setInputType(InputType.TYPE_CLASS_TEXT);
                searchBar.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        list = findViewById(R.id.apps_list_window);
        applications = apps;

        // loadApps sets this flag true at its end, so this block runs only on reloads after the
        // first; the first run gets its defaults inside loadApps' loop. For slots one to three, a
        // null drawable means nothing matched, and defaultPackageOne, Two or Three then searches
        // by label. Slots four and five fall back to fixed intent actions with bundled images.
        if (Settings.getIsFirstTime(homeActivity)) {
            if (getTaskOneDrawable(Settings.getTaskOne(homeActivity)) != null) {
                taskbar1View.setImageDrawable(getTaskOneDrawable(Settings.getTaskOne(homeActivity)));
            } else {
                defaultPackageOne(applications);
            }
            if (getTaskTwoDrawable(Settings.getTaskTwo(homeActivity)) != null) {
                taskbar2View.setImageDrawable(getTaskTwoDrawable(Settings.getTaskTwo(homeActivity)));
            } else {
                defaultPackageTwo(applications);
            }
            if (getTaskThreeDrawable(Settings.getTaskThree(homeActivity)) != null) {
                taskbar3View.setImageDrawable(getTaskThreeDrawable(Settings.getTaskThree(homeActivity)));
            } else {
                defaultPackageThree(applications);
            }
            if (getTaskFourDrawable(Settings.getTaskFour(homeActivity)) != null) {
                taskbar4View.setImageDrawable(getTaskFourDrawable(Settings.getTaskFour(homeActivity)));
            } else {
                Settings.setTaskFour(Intent.ACTION_WEB_SEARCH, homeActivity);
                taskbar4View.setImageResource(R.drawable.music);
            }
            if (getTaskFiveDrawable(Settings.getTaskFive(homeActivity)) != null) {
                taskbar5View.setImageDrawable(getTaskFiveDrawable(Settings.getTaskFive(homeActivity)));
            } else {
                Settings.setTaskFive("android.media.action.IMAGE_CAPTURE", homeActivity);
                taskbar5View.setImageResource(R.drawable.camera);
            }
        }


        // getCount and getView read the applications field, not the list given to the superclass.
        // Pointing that field at a filtered list and calling notifyDataSetChanged therefore
        // changes the grid. Rows are reused through convertView.
        appAdapter = new ArrayAdapter<AppDetail>(this,
                R.layout.item_grid,
                applications) {

            public int getCount() {
                return applications.size();
            }

            public View getView(int position, View convertView, ViewGroup parent) {

                View rowView = convertView;

                if (rowView == null) {
                    rowView = getLayoutInflater().inflate(R.layout.item_grid, null);
                }

                ImageView appIcon = rowView.findViewById(R.id.item_img);
                appIcon.setImageDrawable(applications.get(position).icon);
                TextView appName = rowView.findViewById(R.id.item_title);
                appName.setText(applications.get(position).appName);
                return rowView;

            }
        };

        list.setAdapter(appAdapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Asks the system to uninstall the long-pressed package. EXTRA_RETURN_RESULT makes
                // the uninstaller report back, and a RESULT_OK in onActivityResult reloads the app
                // lists.
                final Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" +  applications.get(position).packageName));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent, UNINSTALL_REQUEST_CODE);
                uninstallPosition = position;
                searchBar.clearFocus();
                return true;
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // In slot-picking mode, the tapped app's package is stored into the slot chosen by
                // the last long press and its icon is shown. The app is then launched in either
                // case.
                if(menuVisible){
                    switch (selectedTask){
                        case 1:
                            Settings.setTaskOne(applications.get(position).packageName.toString(), homeActivity);
                            taskbar1View.setImageDrawable(applications.get(position).icon);
                            Log.e("TaskOne",Settings.getTaskOne(homeActivity));
                            break;
                        case 2:
                            Settings.setTaskTwo(applications.get(position).packageName.toString(), homeActivity);
                            taskbar2View.setImageDrawable(applications.get(position).icon);
                            Log.e("TaskTwo",Settings.getTaskTwo(homeActivity));
                            break;
                        case 3:
                            Settings.setTaskThree(applications.get(position).packageName.toString(), homeActivity);
                            taskbar3View.setImageDrawable(applications.get(position).icon);
                            Log.e("TaskThree",Settings.getTaskThree(homeActivity));
                            break;
                        case 4:
                            Settings.setTaskFour(applications.get(position).packageName.toString(), homeActivity);
                            taskbar4View.setImageDrawable(applications.get(position).icon);
                            Log.e("TaskFour",Settings.getTaskFour(homeActivity));
                            break;
                        case 5:
                            Settings.setTaskFive(applications.get(position).packageName.toString(), homeActivity);
                            taskbar5View.setImageDrawable(applications.get(position).icon);
                            Log.e("TaskFive",Settings.getTaskFive(homeActivity));
                            break;
                    }
                }
                // getLaunchIntentForPackage returns null for a package with no launch activity.
                // startActivity then throws, and the catch keeps the drawer working.
                try {
                    startActivity(
                            getApplicationContext().getPackageManager()
                                    .getLaunchIntentForPackage(applications.get(position).packageName.toString()));
                    searchBar.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideMenu();
            }
        });
    }

    /**
     * Walks applications in order and stops at the first hit. An app labelled Phone, in any case,
     * yields the bundled phone image even if the stored package comes later in the list. A package
     * equal to taskOne yields that app's own icon. The result is null when neither is found or the
     * list is empty, and loadListView answers that with defaultPackageOne.
     */
    private Drawable getTaskOneDrawable(String taskOne){
        Drawable draweble = null;
        for(int i=0; i < applications.size(); i++){
            if(applications.get(i).appName.toString().equalsIgnoreCase("Phone")){
                draweble = getResources().getDrawable(R.drawable.phone);
                break;
            }
            else if(applications.get(i).packageName.toString().equalsIgnoreCase(taskOne)){
                draweble = applications.get(i).icon;
                break;
            }
        }
        return draweble;
    }

    /**
     * Same walk as getTaskOneDrawable, but the label Contacts gives the bundled mail image.
     */
    private Drawable getTaskTwoDrawable(String taskTwo){
        Drawable draweble = null;
        for(int i=0; i < applications.size(); i++){
            if( applications.get(i).appName.toString().equalsIgnoreCase("Contacts")){
                draweble = getResources().getDrawable(R.drawable.mail);
                break;
            }
            else if(applications.get(i).packageName.toString().equalsIgnoreCase(taskTwo)){
                draweble = applications.get(i).icon;
                break;
            }
        }
        return draweble;
    }

    /**
     * Same walk, but the label Browser gives the bundled browser image.
     */
    private Drawable getTaskThreeDrawable(String taskThree){
        Drawable draweble = null;
        for(int i=0; i < applications.size(); i++){
            if(applications.get(i).appName.toString().equalsIgnoreCase("Browser")){
                draweble = getResources().getDrawable(R.drawable.browser);
                break;
            }
            else if(applications.get(i).packageName.toString().equalsIgnoreCase(taskThree)){
                draweble = applications.get(i).icon;
                break;
            }
        }
        return draweble;
    }

    /**
     * The first test does not depend on i, so when the stored value is ACTION_WEB_SEARCH the first
     * pass returns the bundled music image. With an empty list the loop never runs and the result
     * is null.
     */
    private Drawable getTaskFourDrawable(String taskFour){
        Drawable draweble = null;
        for(int i=0; i < applications.size(); i++){
            if(taskFour.equalsIgnoreCase(Intent.ACTION_WEB_SEARCH)){
                draweble = getResources().getDrawable(R.drawable.music);
                break;
            }
            else if(applications.get(i).packageName.toString().equalsIgnoreCase(taskFour)){
                draweble = applications.get(i).icon;
                break;
            }
        }
        return draweble;
    }

    /**
     * Same walk, but the label Camera gives the bundled camera image. A matching package that
     * equals the image capture action string also gets the camera image instead of an app icon.
     */
    private Drawable getTaskFiveDrawable(String taskFive){
        Drawable draweble = null;
        for(int i=0; i < applications.size(); i++){
            if(applications.get(i).appName.toString().equalsIgnoreCase("Camera")){
                draweble = getResources().getDrawable(R.drawable.camera);
                break;
            }
            else if(applications.get(i).packageName.toString().equalsIgnoreCase(taskFive)){
                if(applications.get(i).packageName.toString().equalsIgnoreCase("android.media.action.IMAGE_CAPTURE")){
                    draweble = getResources().getDrawable(R.drawable.camera);
                    break;
                }
                draweble = applications.get(i).icon;
                break;
            }
        }
        return draweble;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes a fragment's own request, such as the settings page's image pick, on to it.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the uninstall request is handled here. A confirmed removal reloads the lists; the
        // cancel and first-user codes are only logged.
        if (requestCode == UNINSTALL_REQUEST_CODE)   //request code you've used in startActivityForResult
        {

            if (resultCode == RESULT_OK) //RESULT_OK = -1
            {
                loadApps();
            } else if (resultCode == RESULT_CANCELED) //RESULT_CANCELED = 0
            {
                Log.d("LauncherX", "0");
            } else if (resultCode == RESULT_FIRST_USER) //RESULT_FIRST_USER = 1
            {
                Log.d("LauncherX", "1");
            }
        }



    }

    /**
     * Stores the first app labelled Browser or Internet, or having the listed package, into slot
     * three and shows the bundled browser image. When nothing matches, the slot keeps its value.
     */
    private void defaultPackageThree(List<AppDetail> mApps){
        for(int i=0; i < mApps.size(); i++){
            if(mApps.get(i).appName.toString().equalsIgnoreCase("Browser")
                    || mApps.get(i).appName.toString().equalsIgnoreCase("Internet") ||
                    mApps.get(i).packageName.toString().equalsIgnoreCase("com.android.chrome")){
                taskbar3View.setImageResource(R.drawable.browser);
                Settings.setTaskThree((String) mApps.get(i).packageName,homeActivity);
                break;
            }
        }
    }

    /**
     * Matches the label Contacts exactly and with case, unlike getTaskTwoDrawable, and stores only
     * the first match.
     */
    private void defaultPackageTwo(List<AppDetail> mApps){
        for(int i=0; i < mApps.size(); i++){
            if(mApps.get(i).appName.equals("Contacts")){
                Settings.setTaskTwo(mApps.get(i).packageName.toString(), homeActivity);
                taskbar2View.setImageResource(R.drawable.mail);
                break;
            }
        }
    }

    /**
     * Matches the label Phone exactly and with case, and stores only the first match into slot
     * one.
     */
    private void defaultPackageOne(List<AppDetail> mApps){
        for(int i=0; i < mApps.size(); i++){
            if(mApps.get(i).appName.equals("Phone")){
                Settings.setTaskOne(mApps.get(i).packageName.toString(), homeActivity);
                taskbar1View.setImageResource(R.drawable.phone);
                break;
            }
        }
    }

    /**
     * Launches the app or action stored for the tapped slot. If starting throws, it tries a
     * fallback, and it closes the drawer in every case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskbar_1:
                try {
                    // A null launch intent makes startActivity throw. Slot one has no fallback, so
                    // the failure is ignored.
                    homeActivity.startActivity(
                            getApplicationContext().getPackageManager()
                                    .getLaunchIntentForPackage(Settings.getTaskOne(homeActivity)));
                } catch (Exception ignored) {
                }
                hideMenu();
                break;
            case R.id.taskbar_2:
                try {
                    homeActivity.startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(Settings.getTaskTwo(homeActivity)));
                } catch (Exception e) {
                    // Slot two falls back to the contacts list.
                    try{
                        homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
                }
                hideMenu();
                break;
            case R.id.taskbar_3:
                try{
                    homeActivity.startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(Settings.getTaskThree(homeActivity)));
                }catch (Exception e){
                    // Slot three falls back to an app store page opened with ACTION_VIEW. This
                    // call has no catch of its own.
                    homeActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.android.chrome")));
                }
                hideMenu();
                break;
            case R.id.taskbar_4:
                try{
                    // Slot four first tries its stored value as an intent action, which its
                    // default ACTION_WEB_SEARCH needs. A package name used as an action finds no
                    // activity and throws, and the catch then launches it as a package.
                    Intent intent = new Intent(Settings.getTaskFour(homeActivity));
                    intent.putExtra("word","search");
                    homeActivity.startActivity(intent);
                }catch(Exception e){
                    try{
                        homeActivity.startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(Settings.getTaskFour(homeActivity)));
                    }catch(Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(homeActivity,"Application not found",Toast.LENGTH_SHORT).show();
                    }
                }
                hideMenu();
                break;
            case R.id.taskbar_5:
                try {
                    // Slot five tries the value as a package first. Example: with the default
                    // image capture action stored, getLaunchIntentForPackage finds no such package
                    // and returns null. startActivity throws, and the catch starts the value as an
                    // action, which opens a camera app.
                    homeActivity.startActivity(getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(Settings.getTaskFive(homeActivity)));
                } catch (Exception e) {
                    try{
                        startActivity(new Intent(Settings.getTaskFive(homeActivity)));
                    }catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(homeActivity,"Application not found",Toast.LENGTH_SHORT).show();
                    }
                    e.printStackTrace();
                }
                hideMenu();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys not listed, such as volume, get the activity's default handling. Listed keys close
        // the drawer and return false for default handling.
        boolean consumed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                hideMenu();
                if (appListWindow != null) {
                    // hideMenu hides the drawer only after 400 ms, so this check sees GONE only
                    // when the drawer was not open. The first key press closes an open drawer; a
                    // later press leaves editable mode or returns to page one.
                    if (appListWindow.getVisibility() == View.GONE) {
                        exitEditableMode();
                    }
                }
                consumed = false;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;

    }

    @SuppressLint("ResourceType")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view is wired, since the listeners and every Settings call go through it.
        homeActivity = this;
        // The next three steps make the status bar transparent so the background image shows under
        // it. Each step is guarded by an API level check.
        Window window = homeActivity.getWindow();
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // clear FLAG_TRANSLUCENT_STATUS flag:
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        catch(Resources.NotFoundException e){
            e.printStackTrace();
        }

        // finally change the color
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(homeActivity.getResources().getColor(android.R.color.transparent));
            }
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }

        setContentView(R.layout.main_fragment);

        backgroundLayout = findViewById(R.id.mainLayout);

        Toast.makeText(this, "Loading...",Toast.LENGTH_LONG).show();
        titleView = findViewById(R.id.title);
        taskbar1View = findViewById(R.id.taskbar_1);
        taskbar2View = findViewById(R.id.taskbar_2);
        taskbar3View = findViewById(R.id.taskbar_3);
        taskbar4View = findViewById(R.id.taskbar_4);
        taskbar5View = findViewById(R.id.taskbar_5);

        // The activity itself handles taps (onClick) and long presses (onLongClick) for all five
        // slots, telling them apart by view id.
        taskbar1View.setOnClickListener(homeActivity);
        taskbar2View.setOnClickListener(homeActivity);
        taskbar3View.setOnClickListener(homeActivity);
        taskbar4View.setOnClickListener(homeActivity);
        taskbar5View.setOnClickListener(homeActivity);

        taskbar1View.setOnLongClickListener(homeActivity);
        taskbar2View.setOnLongClickListener(homeActivity);
        taskbar3View.setOnLongClickListener(homeActivity);
        taskbar4View.setOnLongClickListener(homeActivity);
        taskbar5View.setOnLongClickListener(homeActivity);

        appListWindow = findViewById(R.id.mainLinear_layout);
        backgroundImage = findViewById(R.id.img_background);
        bottomLayer = findViewById(R.id.bottom_layer);
        slideImage = findViewById(R.id.imageSlide);
        bottomDialogButton = findViewById(R.id.imageSlide1);

        bottomDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomDialogFragment dialogFrag = new BottomDialogFragment();
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        // Looked up before loadApps, which sets the pager's adapter, ties the indicator to it,
        // restores the current page and may set taskbar images.
        mPager = findViewById(R.id.pagerView);
        mPager.setPageTransformer(true,new FlipHorizontalTransformer());
        mPager.addOnPageChangeListener(this);

        indicator = findViewById(R.id.indicator_default);

        loadApps();
        // Registered for the activity's life; onDestroy unregisters it.
        appInstallReceiver();

        setSearchBackground();
        checkMultiplePermissions();



    }

    /**
     * Loads the saved background image and blurs it. Only a bitmap read from the stored path with
     * false as the second argument is blurred, with radius 24 on API 17 and up. A null path, or a
     * null result from that read, leads to the call with true, whose bitmap is shown unblurred.
     */
    private void setSearchBackground(){
        Utils utils = new Utils(this);
        String path = Settings.getBackgroundImagePath(getApplicationContext());
        Bitmap bitmap;
        if (path == null) {
            bitmap = utils.loadImageFromStorage(path, true, R.drawable.wp_1);
        } else {
            bitmap = utils.loadImageFromStorage(path, false, R.drawable.wp_1);
            if (bitmap == null) {
                bitmap = utils.loadImageFromStorage(path, true, R.drawable.wp_1);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    bitmap = createBitmapBlur(bitmap, 24f);
                }
            }
        }
        backgroundImage.setImageBitmap(bitmap);
    }


    /**
     * Runs ScriptIntrinsicBlur from the bitmap into a new ARGB_8888 bitmap of the same size, so
     * the caller's bitmap is changed and returned. ScriptIntrinsicBlur accepts radii above 0 up to
     * 25, so 24 is in range. Any exception or missing class is printed, and the input bitmap comes
     * back.
     */
    private Bitmap createBitmapBlur(Bitmap bitmap, float radius) {
        try {
            Bitmap bmapRet = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            try {
                RenderScript renderScript = RenderScript.create(homeActivity);
                Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
                Allocation output = Allocation.createFromBitmap(renderScript, bmapRet);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                        script.setInput(input);
                        script.setRadius(radius);
                        script.forEach(output);
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                    }
                }
                // the blurred result is written back into the source bitmap
                output.copyTo(bitmap);
                renderScript.destroy();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Opens the drawer after a taskbar long press. The title is shown only in slot-picking mode.
     * The slide-in runs only when the drawer is not already visible, so repeated long presses do
     * not restart it.
     */
    public void showHideMenu(){
        if(menuVisible){
            titleView.setVisibility(View.VISIBLE);
        }
        if(appListWindow.getVisibility() != View.VISIBLE) {
            Animation animation1 =
                    AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_in);
            appListWindow.startAnimation(animation1);
            appListWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares labels by case-insensitive prefix against the full apps list, not the previous
     * result, so deleting characters widens the match again. Example: "CA" against Calculator,
     * Camera and Clock keeps Calculator and Camera, and getCount then returns 2.
     */
    private void getFilteredList(String query){
        List<AppDetail> filteredList = new ArrayList<>();
        applications = new ArrayList<>();
        for(int i=0; i < apps.size(); i++){
            if(apps.get(i).appName.toString().toLowerCase().startsWith(query.toLowerCase())){
                filteredList.add(apps.get(i));
            }
        }
        applications = filteredList;
        appAdapter.notifyDataSetChanged();
        list.requestLayout();
    }

    /**
     * Rebuilds everything from the package manager: apps, the appsList pages, the first-run
     * taskbar defaults, a new pager adapter and the drawer. It uses the taskbar views, mPager and
     * indicator, so onCreate must look them up before calling it.
     */
    private void loadApps(){

        // Both static lists are cleared in place rather than replaced, so existing references to
        // them stay valid.
        if(appsList != null)
            appsList.clear();

        PackageManager manager = getPackageManager();
        if (apps != null) {
            apps.clear();
        } else {
            apps = new ArrayList<AppDetail>();
        }

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");

        final List<ResolveInfo> availableActivities = manager.queryIntentActivities(mainIntent, 0);

        // home screen pages hold 16 apps each
        ArrayList<AppDetail> ar = new ArrayList<>();
        int count = 0;
        for(ResolveInfo ri:availableActivities){
            // A page is closed when the next activity arrives after 16 were added. Example: 40
            // activities, 6 of them in the list below, leave 34 for pages of 16, 16 and 2. The
            // last page is added after the loop, so appsList holds 3 pages and the pager shows 4
            // with settings.
            if(count == 16) {

                appsList.add(ar);
                ar = new ArrayList<>();
                count = 0;
            }

            app = new AppDetail();
            app.appName=ri.loadLabel(manager);
            app.packageName = ri.activityInfo.packageName;
            app.icon = ri.activityInfo.loadIcon(manager);
            // enabled holds whether the app carries the system flag.
            app.enabled = (ri.activityInfo.applicationInfo.flags &
                    ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(app);



            // Every activity goes into apps and so into the drawer, but activities from these
            // packages are kept off the home pages.
            if( !(app.packageName.toString().equalsIgnoreCase("com.google.android.apps.messaging") ||
                    app.packageName.toString().equalsIgnoreCase("com.viber.voip") ||
                    app.packageName.toString().equalsIgnoreCase("jp.naver.line.android") ||
                    app.packageName.toString().equalsIgnoreCase("com.android.vending") ||
                    app.packageName.toString().equalsIgnoreCase("com.facebook.katana") ||
                    app.packageName.toString().equalsIgnoreCase("com.android.chrome") ||
                    app.packageName.toString().equalsIgnoreCase("com.skype.raider") ||
                    app.packageName.toString().equalsIgnoreCase("com.whatsapp") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.talk") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.photos") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.GoogleCamera") ||
                    app.packageName.toString().equalsIgnoreCase("com.surpax.ledflashlight.panel") ||
                    app.packageName.toString().equalsIgnoreCase("com.estrongs.android.pop") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.deskclock") ||
                    app.packageName.toString().equalsIgnoreCase("com.mxtech.videoplayer.ad") ||
                    app.packageName.toString().equalsIgnoreCase("com.imo.android.imoim") ||
                    app.packageName.toString().equalsIgnoreCase("com.facebook.orca") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.music") ||
                    app.packageName.toString().equalsIgnoreCase("com.twitter.android") ||
                    app.packageName.toString().equalsIgnoreCase("com.real.world.football.soccer") ||
                    app.packageName.toString().equalsIgnoreCase("com.android.settings") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.gm") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.youtube") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.docs") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.plus") ||
                    app.packageName.toString().equalsIgnoreCase("com.dropbox.android") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.maps") ||
                    app.packageName.toString().equalsIgnoreCase("com.android2.calculator3") ||
                    app.packageName.toString().equalsIgnoreCase("com.adobe.reader") ||
                    app.packageName.toString().equalsIgnoreCase("com.infraware.office.link")) ) {
                ar.add(app);
                count ++;
            }

            // Runs for every activity until the flag below is first set. Slots four and five get
            // the web search and image capture actions, and slots one to three take an app by
            // label or package. Unlike the defaultPackage methods, a later match overwrites an
            // earlier one, so the last match wins.
            if(!Settings.getIsFirstTime(homeActivity)){
                Settings.setTaskFour(Intent.ACTION_WEB_SEARCH, homeActivity);
                taskbar4View.setImageResource(R.drawable.music);
                Settings.setTaskFive("android.media.action.IMAGE_CAPTURE",homeActivity);
                taskbar5View.setImageResource(R.drawable.camera);
                if(app.appName.equals("Phone")){
                    Settings.setTaskOne(app.packageName.toString(), homeActivity);
                    taskbar1View.setImageResource(R.drawable.phone);
                }
                if(app.appName.toString().equalsIgnoreCase("Contacts")){
                    Settings.setTaskTwo(app.packageName.toString(), homeActivity);
                    taskbar2View.setImageResource(R.drawable.mail);
                }
                if(app.appName.toString().equalsIgnoreCase("Browser")
                        || app.appName.toString().equalsIgnoreCase("Internet") ||
                        app.packageName.toString().equalsIgnoreCase("com.android.chrome")){
                    taskbar3View.setImageResource(R.drawable.browser);
                    Settings.setTaskThree((String) app.packageName,homeActivity);
                }
            }

        }

        if(ar.size() > 0)
            appsList.add(ar);
        // Set after the first full pass. From then on, loadListView restores the stored slots
        // instead.
        Settings.setIsFirstTime(true,homeActivity);

        // A new adapter is made on every reload because getCount depends on the size of appsList.
        // setCurrentItem then restores currentPage.
        mPagerAdapter = new ScreenSlidePagerAdapter(HomeActivity.this, getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        indicator.setViewPager(mPager);
        mPager.setCurrentItem(currentPage);

         loadListView();
    }

    int uninstallPosition = 0;

    @Override
    protected void onDestroy() {
        // The field is nulled after unregistering, so a repeated call does not unregister it
        // again.
        if (appChangeReceiver != null) {
            try
            {
                unregisterReceiver(appChangeReceiver);
                appChangeReceiver = null;
            }catch(Exception e){e.printStackTrace();}
        }

        // appsList is static and outlives the activity, so it is emptied here.
        appsList.clear();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Pager position last selected. Page 0 is the settings page, and the starting value 1 opens
     * the first home page.
     */
    int currentPage = 1;
    @Override
    protected void onResume() {
        resumeCount++;
        // On the settings page, coming back from another activity refreshes the settings page's
        // image and the blurred background. instantiateItem returns the fragment the adapter
        // already added for that position, or creates one through getItem.
        if (mPager != null && currentPage == 0) {
            SettingsFragment settingsFragment = (SettingsFragment) mPager.getAdapter().instantiateItem(mPager, currentPage);
            if (settingsFragment != null) {
                settingsFragment.changeImage();
                setSearchBackground();
                mPagerAdapter.notifyDataSetChanged();
            }
        }

        super.onResume();
        // A new network receiver is made on each resume and unregistered in onPause, so the two
        // calls must stay paired.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(HomeActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * In editable mode, switches it off and refreshes the current page's fragment. Otherwise it
     * moves to the first home page unless already there.
     */
    private void exitEditableMode() {
        if (HomeFragmentNew.isEditableMode) {
            HomeFragmentNew.isEditableMode = false;
            HomeFragmentNew homeFragment = (HomeFragmentNew) mPager.getAdapter().instantiateItem(mPager, currentPage);
            if (homeFragment != null) {
                homeFragment.setData(false, true);
                mPagerAdapter.notifyDataSetChanged();
            }
        } else {
            if (mPager.getCurrentItem() != 1) {
                mPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Runs before currentPage is updated, so exitEditableMode refreshes the page being left.
        if (HomeFragmentNew.isEditableMode) {
            exitEditableMode();
        }
        currentPage = position;
        hideMenu();
        // The settings page hides the indicator, the taskbar layer and the dialog button.
        if (position == 0) {
            indicator.setVisibility(View.INVISIBLE);
            bottomLayer.setVisibility(View.INVISIBLE);
            bottomDialogButton.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            bottomLayer.setVisibility(View.VISIBLE);
            bottomDialogButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any change in scroll state, including the start of a swipe, closes the drawer.
        hideMenu();
    }

    @Override
    public boolean onLongClick(View view) {

        // Sets slot-picking mode before showHideMenu, which reads it to show the title. A view
        // with another id leaves selectedTask unchanged. Returning true keeps the long press from
        // also firing onClick.
        menuVisible = true;
        switch (view.getId()){
            case R.id.taskbar_1:
                selectedTask = 1;
                break;
            case R.id.taskbar_2:
                selectedTask = 2;
                break;
            case R.id.taskbar_3:
                selectedTask = 3;
                break;
            case R.id.taskbar_4:
                selectedTask = 4;
                break;
            case R.id.taskbar_5:
                selectedTask = 5;
                break;
        }
        showHideMenu();


        return true;
    }

    /**
     * Position 0 is a SettingsFragment, and position p above zero is HomeFragmentNew.create(p -
     * 1), an index into appsList.
     */
    public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        final HomeActivity activity;

        public ScreenSlidePagerAdapter(HomeActivity activity, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // One page more than appsList holds, for the settings page.
            return appsList.size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new SettingsFragment();
            } else {
                return HomeFragmentNew.create(position - 1);
            }
        }
    }

}
