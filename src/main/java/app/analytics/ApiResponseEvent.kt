package app.analytics

import app.error.ErrorSource
import com.google.gson.annotations.SerializedName

/**
 * An answer of the main API that reports a failure: the HTTP status, and the bizCode of the body
 * when the HTTP call itself succeeded.
 */
class ApiResponseEvent @JvmOverloads constructor(
    @SerializedName("path") private val path: String,
    @SerializedName("http_code") private val httpCode: Int,
    @SerializedName("biz_code") private val bizCode: Int? = null
) : BaseEvent(ErrorSource.SERVER) {

    override fun isValid(): Boolean = path.isNotBlank()
}
