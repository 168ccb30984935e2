package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play Core's update manager (see AppUpdateManagerFactory): the store's releases are
 * kept by package; an update is available when the store's version code is above the installed one.
 */
public class AppUpdateManager {
    private static final Map<String, Integer> releases = new ConcurrentHashMap<>();
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    /** Releases a version of a package on the stand-in store. */
    public static void publish(String packageName, int versionCode) {
        releases.put(packageName, versionCode);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        String packageName = context.getPackageName();
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(e);
        }
        Integer released = releases.get(packageName);
        if (released == null || released <= installed) {
            return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, installed));
        }
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, released));
    }
}
