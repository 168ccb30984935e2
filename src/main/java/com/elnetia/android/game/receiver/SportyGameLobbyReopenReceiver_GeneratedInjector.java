package com.elnetia.android.game.receiver;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** Injects the games lobby's reopen receiver (the app component implements it). */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface SportyGameLobbyReopenReceiver_GeneratedInjector {
    void injectSportyGameLobbyReopenReceiver(SportyGameLobbyReopenReceiver receiver);
}
