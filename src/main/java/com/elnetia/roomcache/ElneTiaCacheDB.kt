package com.elnetia.roomcache

import androidx.room.RoomDatabase
import cache.EventCacheDao
import cache.ResponseCacheDao

/** The app's cache database (Room): the event page's events, market groups and favourite market ids; the API responses. */
abstract class ElneTiaCacheDB : RoomDatabase() {
    abstract fun eventCacheDao(): EventCacheDao

    abstract fun responseCacheDao(): ResponseCacheDao
}
