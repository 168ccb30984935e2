package com.elnetia.roomcache

import androidx.room.RoomDatabase
import cache.EventCacheDao

/** The app's cache database (Room): the event page's events, market groups and favourite market ids. */
abstract class ElneTiaCacheDB : RoomDatabase() {
    abstract fun eventCacheDao(): EventCacheDao
}
