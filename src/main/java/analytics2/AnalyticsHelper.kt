/*
 * Shared helpers for the analytics code: a formatted current timestamp, an OkHttp request body
 * read out as UTF-8 text, and a last-work timestamp persisted as a long in one SharedPrefs file
 * under a fixed key.
 */
package analytics2

import app.util.SharedPrefs
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Request
import okio.Buffer

object AnalyticsHelper {
    /**
     * @return current timestamp string with the format "yyyy-MM-ddTHH:mm:ss+HHMM"
     */
    @JvmStatic
    fun currentTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Date())

    /**
     * Returns an empty string when the request or its body is null, or when reading fails; a
     * failure is logged under the analytics tag, not thrown.
     */
    @JvmStatic
    fun readRequestBody(request: Request?): String {
        return try {
            val copy = request?.newBuilder()?.build()

            copy?.body?.run {
                val buffer = Buffer()
                writeTo(buffer)
                buffer.readUtf8()
            } ?: ""

        } catch (e: Exception) {
            Logger.instance.tag("SB_SPORTY_ANALYTICS").error(e, "unable to get request body string")
            ""
        }
    }

    private const val FILE_NAME = "sporty_analytics"
    private const val KEY_LAST_WORK_TIMESTAMP = "data_upload_worker_last_work_timestamp"

    fun getLastWorkTimestamp(default: Long): Long {
        return SharedPrefs.getLong(FILE_NAME, KEY_LAST_WORK_TIMESTAMP, default)
    }

    fun setLastWorkTimestamp(ts: Long) {
        SharedPrefs.putLong(FILE_NAME, KEY_LAST_WORK_TIMESTAMP, ts, false)
    }
}
