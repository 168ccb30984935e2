/*
 * Builds the PreferenceDataStore for a Context via CacheModule.INSTANCE.createCacheRepository and
 * returns it through KeyUtils.wrap.
 */
package app.container;

import android.content.Context;

import inject.KeyUtils;

import app.datastore.PreferenceDataStore;

import factory.KeyProvider;

public final class CacheStoreProvider implements KeyProvider {

    public static PreferenceDataStore provide(Context context) {
        return KeyUtils.wrap(CacheModule.INSTANCE.createCacheRepository(context));
    }
}
