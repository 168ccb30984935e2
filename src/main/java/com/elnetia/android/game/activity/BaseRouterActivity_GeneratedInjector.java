/*
 * Hilt_BaseRouterActivity casts its activity component to this interface and calls the method
 * once, on the first available context.
 */
package com.elnetia.android.game.activity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects BaseRouterActivity (the activity component implements it). */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface BaseRouterActivity_GeneratedInjector {
    void injectBaseRouterActivity(BaseRouterActivity activity);
}
