package verification.state

import com.google.gson.annotations.SerializedName

/**
 * An in-house captcha picture: key names it for the verify call, image is a data url
 * ("data:image/png;base64,...").
 */
data class QuizResponse(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("image")
    val image: String = ""
)
