/*
 * Fakes the device side for Robolectric tests. install registers a package and its MainActivity
 * with a MAIN and LAUNCHER filter on the shadow package manager, so launcher queries and
 * getLaunchIntentForPackage find it; uninstall removes both again. startHome starts HomeActivity
 * from this app's own launch intent and then idles the main looper, so start-up work queued during
 * setup has run before a test looks.
 */
package lanrotix.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * The host's part: launcher apps on the shadow package manager, and HomeActivity started from
 * the launcher intent.
 */
final class Device {

    /**
     * Only static helpers; no instances are made.
     */
    private Device() {
    }

    static void install(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        // nonLocalizedLabel is a plain label, so the app's name needs no resources.
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        packageManager.installPackage(packageInfo);

        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        activity.applicationInfo = applicationInfo;
        packageManager.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter the package exists, but no launcher query lists it.
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    static void uninstall(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.removeActivity(new ComponentName(packageName, packageName + ".MainActivity"));
        packageManager.removePackage(packageName);
    }

    static ActivityController<HomeActivity> startHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        idle();
        return controller;
    }

    /** Runs what the main looper has due, animations and delayed hides included. */
    static void idle() {
        // The fake clock moves on by one second, so runnables due within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
