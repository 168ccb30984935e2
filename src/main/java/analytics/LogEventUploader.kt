/*
 * Adapts a record store and a batch uploader to the BetRepository interface. The count and
 * pending-record queries go straight to eventStore. saveBets parses each entry's data string into
 * a JSON object and hands the resulting list to uploader.
 */
package analytics

import app.analytics.BaseEvent
import app.log.LogEventData
import app.upload.BatchUploadSource
import app.upload.BatchUploader
import app.upload.EventRecordRepository
import app.upload.RecordSource
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException

object LogEventUploader: BetRepository {
    /**
     * Both collaborators are resolved lazily, so neither is touched until a repository method
     * first runs.
     */
    private val uploader: BatchUploadSource by lazy { BatchUploader }
    private val eventStore: RecordSource by lazy { EventRecordRepository }

    override fun getBetCount(newTimestamp: Long): Int {
        return eventStore.getUnsettledCount(newTimestamp)
    }

    override fun getSettledCount(newTimestamp: Long): Int {
        return eventStore.getSettledCount(newTimestamp)
    }

    override fun getBets(newTimestamp: Long): List<LogEventData> {
        return eventStore.getPendingRecords(newTimestamp)
    }

    @Throws(IOException::class)
    override fun saveBets(logEventDataList: List<LogEventData>): Boolean {
        // Entries whose data is not a valid JSON object are skipped
        val jsonObjectList = logEventDataList.mapNotNull { it.toJsonObject() }
        val batch = jsonObjectList.toMutableList()

        // The uploader's result is returned unchanged, and an IOException from it reaches the
        // caller as declared.
        return uploader.uploadBatch(batch)
    }

    private fun LogEventData.toJsonObject(): JsonObject? {
        return try {
            // asJsonObject also throws when the text parses to an array or a primitive, so that
            // case is caught too and yields null.
            JsonParser.parseString(this.data).asJsonObject
        } catch (e: Exception) {
            timber.log.Timber.tag("SB_SPORTY_ANALYTICS").w(e, "Unable to parse LogEventData data as JsonObject: $this")
            null
        }
    }

    fun saveEvent(event: BaseEvent): Long {
        return eventStore.getEventKey(event)
    }
}
