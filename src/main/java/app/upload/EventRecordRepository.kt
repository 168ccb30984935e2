package app.upload

import analytics.store.AnalyticsEventStore
import app.analytics.BaseEvent
import app.log.LogEventData

object EventRecordRepository: RecordSource{
    private val repo = AnalyticsEventStore
    override fun getUnsettledCount(time: Long): Int {
        // The worker passes a date here: events created up to it are removed (countEvents deletes).
        return repo.countEvents(time)
    }

    override fun getSettledCount(time: Long): Int {
        // The worker passes the last fetched event id here: events up to it are removed.
        return repo.deleteEvents(time)
    }

    override fun getEventKey(event: BaseEvent): Long {
        return repo.insertEvent(event)
    }

    override fun getPendingRecords(limit: Long): List<LogEventData> {
        // A zero or negative limit falls back to 100, e.g. 0 or -5 load with 100.
        return repo.loadEvents(if (limit <= 0) 100L else limit)
    }

}
