/*
 * Broadcast receiver that keeps the context it was built with, so each broadcast it gets can be
 * checked against that host's type.
 */
package lanrotix.ilauncher.splash.reciever;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import lanrotix.ilauncher.HomeActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    /**
     * Set once by the constructor; onReceive tests this field, not the context passed in with the
     * broadcast.
     */
    Context hostContext;
    public NetworkChangeReceiver(Context context){
        this.hostContext = context;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(hostContext instanceof HomeActivity){
        }
    }
}
