/*
 * The lobby base casts its activity component to this interface and calls its one method once,
 * when the activity first has a context.
 */
package com.elnetia.android.game.activity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects SportyGameLobbyDummyActivity (the activity component implements it). */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SportyGameLobbyDummyActivity_GeneratedInjector {
    void injectSportyGameLobbyDummyActivity(SportyGameLobbyDummyActivity activity);
}
