package app.analytics

import analytics2.AnalyticsHelper
import app.error.ErrorSource
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Log time is fixed at construction, not at serialization.
 */
abstract class BaseEvent(
    eventType: ErrorSource
) {
    /**
     * Type of the log event.
     */
    @SerializedName("event_type")
    private val eventType = eventType.name

    /**
     * Timestamp when the log was created.
     */
    @SerializedName("log_time")
    private val logTime: String = AnalyticsHelper.currentTimestamp()

    /**
     * Check if the log is valid.
     * Implement this function to check if the log
     * holds all the necessary fields.
     */
    abstract fun isValid(): Boolean

    /**
     * Any serialization failure yields an empty string instead of throwing, so toString never
     * throws.
     */
    fun toJson() = try {
        Gson().toJson(this) ?: ""
    } catch (ex: Exception) {
        ""
    }

    override fun toString(): String = toJson()
}
