package com.elnetia.android.ghpay;

import app.data.lookup.Lookup;
import dagger.MembersInjector;

public final class GhDepositMembersInjector implements MembersInjector<GhDepositActivity> {

    /**
     * Assigns the public tabProvider field directly.
     */
    public static void injectTabSource(GhDepositActivity instance, Lookup tabProvider) {
        instance.tabProvider = tabProvider;
    }
}
