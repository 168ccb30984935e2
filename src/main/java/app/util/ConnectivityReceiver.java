/*
 * Keeps one app-wide flag saying whether the device has an active or pending network connection.
 * The single instance is created lazily, reads the current state from the connectivity service,
 * then registers itself on the application context for connectivity-change broadcasts. After that,
 * each broadcast overwrites the flag, and isConnected only returns the cached value.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnetia.android.App;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Volatile together with the double-checked lock in getInstance lets other threads see a fully
     * constructed instance.
     */
    private static volatile ConnectivityReceiver instance;

    private volatile boolean connected;

    private ConnectivityReceiver() {
        // Reading the state before registering means the flag is already valid before any
        // broadcast arrives.
        updateConnectivity();
        App.getInstance().registerReceiver(
                this,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static ConnectivityReceiver getInstance() {
        if (instance == null) {
            synchronized (ConnectivityReceiver.class) {
                if (instance == null) {
                    instance = new ConnectivityReceiver();
                }
            }
        }

        return instance;
    }

    private boolean updateConnectivity() {
        final ConnectivityManager connMgr = (ConnectivityManager)
                        App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connMgr.getActiveNetworkInfo();
        connected = (network != null && network.isConnectedOrConnecting());

        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to false, so any broadcast that does not report a lost
        // connection marks the device as connected.
        connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    }

}
