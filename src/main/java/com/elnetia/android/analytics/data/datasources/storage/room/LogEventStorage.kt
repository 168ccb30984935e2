package com.elnetia.android.analytics.data.datasources.storage.room

import android.content.Context
import app.log.LogEventData

class LogEventStorage(context: Context) {

    private val dao = LogEventRoomDatabase.getInstance(context).logEventDao()

    fun insertLogEvent(data: String): Long {
        // Wraps the raw string in a new LogEventData; the returned Long comes straight from the
        // DAO insert.
        return dao.insert(LogEventData(data))
    }

    /**
     * Fetches the first x Records saved in table
     */
    fun queryLogEvents(max: Long): List<LogEventData> {
        return dao.getFirstEvents(max)
    }

    /**
     * Removes all records from table having ID less than or equal
     */
    fun deleteEventsUpToId(id: Long): Int {
        return dao.deleteUpToId(id)
    }

    fun deleteEventsBeforeDate(date: Long): Int {
        // Cutoff is in epoch milliseconds.
        return dao.deleteCreatedUpTo(date)
    }
}
