package com.elnetia.android.bvn;

/**
 * Hilt's member injector for VerifyBvnActivity; the app component implements it.
 */
public interface VerifyBvnActivity_GeneratedInjector {
    void injectVerifyBvnActivity(VerifyBvnActivity activity);
}
