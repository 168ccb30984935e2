/*
 * Fills INTAuthActivity's localEvents field with a BvnStateSource, asking the provider again on
 * each injectMembers call.
 */
package com.elnetia.android.account.international;

import app.bvn.state.BvnStateSource;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class INTAuthActivityMembersInjector implements MembersInjector<INTAuthActivity> {
    private final Provider<BvnStateSource> viewModelFactoryProvider;

    public INTAuthActivityMembersInjector(Provider<BvnStateSource> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(INTAuthActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static, so a caller already holding a BvnStateSource can set the field without a provider.
     */
    public static void injectViewModelFactory(INTAuthActivity instance,
            BvnStateSource viewModelFactory) {
        instance.localEvents = viewModelFactory;
    }
}
