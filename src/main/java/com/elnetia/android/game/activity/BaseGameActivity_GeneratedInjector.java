package com.elnetia.android.game.activity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects BaseGameActivity's account helper (the activity component implements it). */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface BaseGameActivity_GeneratedInjector {
    void injectBaseGameActivity(BaseGameActivity activity);
}
