/*
 * Request body pairing an image key with the user's answer.
 */
package verification.state

import com.google.gson.annotations.SerializedName

data class VerifyRequest(
    @SerializedName("imageKey")
    val imageKey: String,
    @SerializedName("answer")
    val answer: String
)
