package analyticsevents

import app.analytics.BaseEvent
import app.error.ErrorSource
import com.google.gson.annotations.SerializedName

/** An exception the app caught and carried on from, logged with its type and message. */
class ExceptionEvent(e: Throwable) : BaseEvent(ErrorSource.EXCEPTION) {
    @SerializedName("exception")
    private val exception: String = e.javaClass.name

    @SerializedName("message")
    private val message: String? = e.message

    override fun isValid(): Boolean = exception.isNotBlank()
}
