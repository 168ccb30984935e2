/*
 * Contract that lets a component inject a SplashActivity's fields.
 */
package com.elnetia.android.home;

public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
