/*
 * Builds the cache database for a Context via CacheModule.INSTANCE.createCacheDb and returns it
 * through KeyUtils.wrap.
 */
package app.container;

import android.content.Context;

import inject.KeyUtils;

import com.elnetia.roomcache.ElneTiaCacheDB;

import factory.KeyProvider;

public final class CacheDbProvider implements KeyProvider {

    public static ElneTiaCacheDB provide(Context context) {
        return KeyUtils.wrap(CacheModule.INSTANCE.createCacheDb(context));
    }
}
