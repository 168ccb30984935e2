/*
 * Routes analytics event persistence through one LogEventStorage that is created on first use.
 * Events are turned into JSON on insert and loaded by id, and the other calls pass an id or a date
 * straight to the storage.
 */
package analytics.store

import app.analytics.BaseEvent
import app.log.LogEventData
import com.elnetia.android.App
import com.elnetia.android.analytics.data.datasources.storage.room.LogEventStorage

object AnalyticsEventStore {

    /**
     * Built from App.getInstance() on first access, so the App must already exist before any
     * method here runs.
     */
    private val dao: LogEventStorage by lazy {
        LogEventStorage(App.getInstance())
    }

    fun countEvents(date: Long) = dao.deleteEventsBeforeDate(date)

    fun deleteEvents(id: Long) = dao.deleteEventsUpToId(id)

    fun loadEvents(
        id: Long
    ): List<LogEventData> = dao.queryLogEvents(id)

    fun insertEvent(logEvent: BaseEvent): Long = dao.insertLogEvent(logEvent.toJson())
}
