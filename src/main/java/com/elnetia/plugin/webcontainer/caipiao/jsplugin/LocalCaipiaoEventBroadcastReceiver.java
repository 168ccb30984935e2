/*
 * Finishes the activity it was built with when a "verify_end_broadcast" action arrives on the
 * app-local broadcast channel. The caller must call register() to start listening and unregister()
 * to stop.
 */
package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalCaipiaoEventBroadcastReceiver extends BroadcastReceiver {
    LocalBroadcastManager localBroadcastManager;
    /**
     * Held weakly so this receiver does not keep a finished activity alive; onReceive skips
     * finishing once it has been collected.
     */
    WeakReference<Activity> tempActivity;

    public LocalCaipiaoEventBroadcastReceiver(Activity activity) {
        // The application context is used so the manager does not hold the activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        tempActivity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Closes the hosting activity once verification has finished
        if ("verify_end_broadcast".equals(intent.getAction()) && tempActivity != null && tempActivity.get() != null) {
            tempActivity.get().finish();
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("verify_end_broadcast");
        // Local registration means only broadcasts sent inside this app reach the receiver.
        localBroadcastManager.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        localBroadcastManager.unregisterReceiver(this);
    }

}
