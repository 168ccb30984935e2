/*
 * Builds the cache database's open helper from Room's configuration, creating four tables on first
 * open, and hands out the two DAOs. Each DAO is made on first request and reused afterwards.
 * TABLES names the tables once for dropping, clearing and change tracking, so a new table belongs
 * there as well as in createAllTables. sporty_bet_table is keyed by end point and extra identifier
 * and keeps a response's JSON text.
 */
package com.elnetia.roomcache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import cache.EventCacheDao;
import cache.EventCacheDaoImpl;
import cache.ResponseCacheDao;
import cache.ResponseCacheDaoImpl;

/**
 * The implementation Room's builder looks up for {@link ElneTiaCacheDB} (what Room's compiler
 * generates): the tables of the DAO's queries, each row keyed by event id and product type.
 */
public final class ElneTiaCacheDB_Impl extends ElneTiaCacheDB {
    private static final String[] TABLES = {"CacheEvent", "CacheMarketGroup", "CacheFavoriteMarketIds", "sporty_bet_table"};

    private volatile EventCacheDao eventCacheDao;

    private volatile ResponseCacheDao responseCacheDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1, which the open helper compares with the version stored in the database
        // file.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `CacheEvent` (`eventId` TEXT NOT NULL, `productType` INTEGER NOT NULL, `event` TEXT, PRIMARY KEY(`eventId`, `productType`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CacheMarketGroup` (`eventId` TEXT NOT NULL, `productType` INTEGER NOT NULL, `marketGroups` TEXT, PRIMARY KEY(`eventId`, `productType`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CacheFavoriteMarketIds` (`eventId` TEXT NOT NULL, `productType` INTEGER NOT NULL, `favoriteMarketIds` TEXT, PRIMARY KEY(`eventId`, `productType`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sporty_bet_table` (`end_point` TEXT, `extra_identifier` TEXT, `response_json_string` TEXT, PRIMARY KEY(`end_point`, `extra_identifier`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops only the tables in TABLES, so a table left out of that list would survive
                // a destructive migration.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the opened database on the RoomDatabase and starts the invalidation
                // tracker, so queries run on it and observers hear of table changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Accepts whatever schema it finds, so a file whose tables differ from
                // createAllTables still opens.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, "elnetia_cache_1"))
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction. If a delete throws, none of them take
            // effect; otherwise every table is emptied. The tables themselves remain.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public EventCacheDao eventCacheDao() {
        // Double-checked on the volatile field: the lock is taken only while the DAO is still
        // null, and a second caller waiting there finds the DAO made and reuses it.
        if (eventCacheDao == null) {
            synchronized (this) {
                if (eventCacheDao == null) {
                    eventCacheDao = new EventCacheDaoImpl(this);
                }
            }
        }
        return eventCacheDao;
    }

    @Override
    public ResponseCacheDao responseCacheDao() {
        if (responseCacheDao == null) {
            synchronized (this) {
                if (responseCacheDao == null) {
                    responseCacheDao = new ResponseCacheDaoImpl(this);
                }
            }
        }
        return responseCacheDao;
    }
}
