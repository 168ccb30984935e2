/*
 * Supplies the ResponseCacheDao from the given cache database via CacheModule.INSTANCE.provideDao,
 * passed through KeyUtils.wrap.
 */
package app.container;

import inject.KeyUtils;

import cache.ResponseCacheDao;

import com.elnetia.roomcache.ElneTiaCacheDB;

import factory.KeyProvider;

public final class CacheDaoProvider implements KeyProvider {

    public static ResponseCacheDao provide(ElneTiaCacheDB db) {
        return KeyUtils.wrap(CacheModule.INSTANCE.provideDao(db));
    }
}
