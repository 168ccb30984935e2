/*
 * Process-wide Room database holding the log event table, built once on the first getInstance
 * call.
 */
package com.elnetia.android.analytics.data.datasources.storage.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

abstract class LogEventRoomDatabase extends RoomDatabase {
    abstract LogEventDao logEventDao();

    /**
     * Volatile, so the double-checked read in getInstance sees a fully built database.
     */
    private static volatile LogEventRoomDatabase INSTANCE;

    static LogEventRoomDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (LogEventRoomDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context, so no activity is retained. A version change
                    // with no migration drops and recreates the table, which loses stored events.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    LogEventRoomDatabase.class, "log_event_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
