package lanrotix.ilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver class that forwards app install broadcasts to HomeActivity
 */
public class AppInstallReceiver extends BroadcastReceiver{

    /**
     * Passes every broadcast to HomeActivity unchanged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        HomeActivity.receiveBroadCast(context,intent);
    }
}
