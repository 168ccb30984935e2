/*
 * Factory functions for cache storage: a preference-backed data store, plus an in-memory Room
 * database and the response DAO taken from it.
 */
package app.container

import android.content.Context
import androidx.room.Room
import app.datastore.PreferenceDataStore
import app.datastore.PreferenceDataStoreImpl
import cache.ResponseCacheDao
import com.elnetia.roomcache.ElneTiaCacheDB

object CacheModule {

    fun createCacheRepository(context: Context): PreferenceDataStore =
        PreferenceDataStoreImpl(context)

    /**
     * In-memory Room database for cached responses.
     */
    fun createCacheDb(context: Context): ElneTiaCacheDB {
        return Room.inMemoryDatabaseBuilder(context, ElneTiaCacheDB::class.java).build()
    }

    /**
     * Pass the instance from createCacheDb; each call to that function yields a separate, empty
     * in-memory store.
     */
    fun provideDao(db: ElneTiaCacheDB): ResponseCacheDao = db.responseCacheDao()
}
