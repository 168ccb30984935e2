package app.upload

import app.analytics.BaseEvent
import app.log.LogEventData

/** The stored analytics events waiting for upload. */
interface RecordSource {
    fun getUnsettledCount(time: Long): Int

    fun getSettledCount(time: Long): Int

    fun getEventKey(event: BaseEvent): Long

    fun getPendingRecords(limit: Long): List<LogEventData>
}
