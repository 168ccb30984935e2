package com.elnetia.android.account.international.login;

import app.bvn.state.BvnStateSource;
import dagger.MembersInjector;

public final class INTLoginFragmentMembersInjector implements MembersInjector<INTLoginFragment> {
    /**
     * Stores the given value in localEvents. There is no null check, and a later call overwrites
     * it.
     */
    public static void injectViewModelFactory(INTLoginFragment instance,
            BvnStateSource viewModelFactory) {
        instance.localEvents = viewModelFactory;
    }
}
