/*
 * Sets a SportyMediaHostFragment's currentType field to a String from its provider. injectMembers
 * asks the provider on each call and forwards the value to the static setter, which also works
 * with a value in hand.
 */
package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;

public final class MediaHostMembersInjector implements MembersInjector<SportyMediaHostFragment>
{
    private final javax.inject.Provider<String> hostStringProvider;

    public MediaHostMembersInjector(javax.inject.Provider<String> hostStringProvider) {
        this.hostStringProvider = hostStringProvider;
    }

    @Override
    public void injectMembers(SportyMediaHostFragment instance) {
        injectHostString(instance, hostStringProvider.get());
    }
    public static void injectHostString(SportyMediaHostFragment instance, String hostString) {
        instance.currentType = hostString;
    }
}
