package com.dorrimex.android.platform.features.register;

/** Hilt's member injector for RegistrationSuccessfulActivity; the app component implements it. */
public interface RegistrationSuccessfulActivity_GeneratedInjector {
    void injectRegistrationSuccessfulActivity(RegistrationSuccessfulActivity activity);
}
