/*
 * Sets INTLoginFragment's localEvents field to the BvnStateSource the provider yields, asking the
 * provider again on every injectMembers call.
 */
package com.elnetia.android.account.international.login;

import app.bvn.state.BvnStateSource;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class INTLoginFragmentMembersInjector implements MembersInjector<INTLoginFragment> {
    private final Provider<BvnStateSource> viewModelFactoryProvider;

    public INTLoginFragmentMembersInjector(Provider<BvnStateSource> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(INTLoginFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static, so the field can be filled from an instance already in hand, with no provider
     * involved.
     */
    public static void injectViewModelFactory(INTLoginFragment instance,
            BvnStateSource viewModelFactory) {
        instance.localEvents = viewModelFactory;
    }
}
