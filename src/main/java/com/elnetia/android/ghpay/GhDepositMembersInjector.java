/*
 * Sets GhDepositActivity.tabProvider to a Lookup taken from its provider. injectMembers asks the
 * provider on each call, and the static injectTabSource only does the assignment.
 */
package com.elnetia.android.ghpay;

import app.data.lookup.Lookup;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GhDepositMembersInjector implements MembersInjector<GhDepositActivity> {
    private final Provider<Lookup> tabProvider;

    public GhDepositMembersInjector(Provider<Lookup> tabProvider) {
        this.tabProvider = tabProvider;
    }

    @Override
    public void injectMembers(GhDepositActivity instance) {
        injectTabSource(instance, tabProvider.get());
    }

    public static void injectTabSource(GhDepositActivity instance, Lookup tabProvider) {
        instance.tabProvider = tabProvider;
    }
}
