/*
 * A javax.inject Provider that builds a new PreferenceDataStoreImpl on each get, using a Context
 * taken from another provider.
 */
package com.elnetia.android.data;

import android.content.Context;

import javax.inject.Provider;

public final class PreferenceDataStoreImpl_Factory implements Provider {
    private final Provider<Context> contextProvider;

    public PreferenceDataStoreImpl_Factory(Provider<Context> provider) {
        contextProvider = provider;
    }

    @Override
    public PreferenceDataStoreImpl get() {
        // The Context is resolved on every call, not when the factory is constructed.
        return newInstance(contextProvider.get());
    }

    public static PreferenceDataStoreImpl_Factory create(Provider<Context> provider) {
        return new PreferenceDataStoreImpl_Factory(provider);
    }

    /**
     * Lets callers build an instance directly from a Context without going through a provider.
     */
    public static PreferenceDataStoreImpl newInstance(Context context) {
        return new PreferenceDataStoreImpl(context);
    }
}
