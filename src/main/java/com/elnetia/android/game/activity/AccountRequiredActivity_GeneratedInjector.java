/*
 * AccountRequiredActivity's base casts its activity component to this interface and calls its one
 * method once, on the activity's first available context.
 */
package com.elnetia.android.game.activity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects AccountRequiredActivity (the activity component implements it). */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface AccountRequiredActivity_GeneratedInjector {
    void injectAccountRequiredActivity(AccountRequiredActivity activity);
}
