package com.elnetia.android.ghpay;

import app.data.lookup.Lookup;
import ps.a_2;

public final class GhDepositMembersInjector implements a_2<GhDepositActivity> {

    /**
     * Assigns the public tabProvider field directly.
     */
    public static void injectTabSource(GhDepositActivity instance, Lookup tabProvider) {
        instance.tabProvider = tabProvider;
    }
}
