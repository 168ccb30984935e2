package com.google.android.play.core.appupdate;

/** Stand-in for Play Core's update info (see AppUpdateManagerFactory): availability and the store's version code. */
public class AppUpdateInfo {
    private final int updateAvailability;
    private final int availableVersionCode;

    AppUpdateInfo(int updateAvailability, int availableVersionCode) {
        this.updateAvailability = updateAvailability;
        this.availableVersionCode = availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }
}
