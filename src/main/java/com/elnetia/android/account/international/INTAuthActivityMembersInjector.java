package com.elnetia.android.account.international;

import app.bvn.state.BvnStateSource;
import dagger.MembersInjector;

public final class INTAuthActivityMembersInjector implements MembersInjector<INTAuthActivity> {
    /**
     * Stores the given value in bvnStateSource. There is no null check, and a later call
     * overwrites it.
     */
    public static void injectViewModelFactory(INTAuthActivity instance,
            BvnStateSource viewModelFactory) {
        instance.bvnStateSource = viewModelFactory;
    }
}
