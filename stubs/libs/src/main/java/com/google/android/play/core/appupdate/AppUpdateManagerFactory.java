package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Stand-in for Play Core's in-app update (com.google.android.play:app-update), whose manager binds to
 * the Play Store app's update service and trusts only a Play Store signed by Google, so on the JVM it
 * always fails. This one answers from the stand-in store's releases: AppUpdateManager.publish.
 */
public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getApplicationContext());
    }
}
