package com.velravio.sglibrary;

/** The games library's build settings: its network calls are logged in debug builds only. */
public final class BuildConfig {
    public static final boolean LOGS_ENABLED = com.dorrimex.android.common.BuildConfig.DEBUG;

    private BuildConfig() {
    }
}
