package verification.state

import com.google.gson.annotations.SerializedName

/**
 * token is the captcha ticket sent on with the request the captcha guarded.
 */
data class VerifyResponse(
    @SerializedName("token")
    val token: String = ""
)
