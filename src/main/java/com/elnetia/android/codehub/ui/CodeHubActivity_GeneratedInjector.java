package com.elnetia.android.codehub.ui;

/** Hilt's member injector for CodeHubActivity; the app component implements it. */
public interface CodeHubActivity_GeneratedInjector {
    void injectCodeHubActivity(CodeHubActivity activity);
}
