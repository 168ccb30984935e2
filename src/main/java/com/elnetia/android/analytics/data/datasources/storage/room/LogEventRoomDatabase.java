package com.elnetia.android.analytics.data.datasources.storage.room;

import android.content.Context;

import d4.v_2;
import d4.w_2;

abstract class LogEventRoomDatabase extends w_2 {
    abstract LogEventDao logEventDao();

    private static volatile LogEventRoomDatabase INSTANCE;

    /**
     * Double-checked locking on the class gives one database per process. The application context
     * keeps the singleton from holding an activity.
     */
    static LogEventRoomDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (LogEventRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = v_2.a(context.getApplicationContext(),
                                    LogEventRoomDatabase.class, "log_event_database")
                            .c()
                            .d();
                }
            }
        }
        return INSTANCE;
    }
}
