/*
 * Creates the persistent database for a Context through AppServices.createPersistentDb and returns
 * it via KeyUtils.wrap.
 */
package app.container;

import android.content.Context;

import inject.KeyUtils;

import com.elnetia.roomcache.ElneTiaPersistentDB;

import factory.KeyProvider;

public final class PersistentDbProvider implements KeyProvider {

    public static ElneTiaPersistentDB provide(AppServices services, Context context) {
        return KeyUtils.wrap(services.createPersistentDb(context));
    }
}
