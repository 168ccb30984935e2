package app.analytics

import app.error.ErrorSource
import com.google.gson.annotations.SerializedName

/** A call to the main API that failed with an exception before any answer came. */
class ApiErrorEvent(
    @SerializedName("path") private val path: String,
    @SerializedName("message") private val message: String?
) : BaseEvent(ErrorSource.EXCEPTION) {

    override fun isValid(): Boolean = path.isNotBlank()
}
