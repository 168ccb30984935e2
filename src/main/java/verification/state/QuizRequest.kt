/*
 * Gson request body holding a single siteKey, serialized under that exact JSON name.
 */
package verification.state

import com.google.gson.annotations.SerializedName

data class QuizRequest(
    @SerializedName("siteKey")
    val siteKey: String
)
