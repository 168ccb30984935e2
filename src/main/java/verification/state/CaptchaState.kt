/*
 * Models the captcha screen as loading, an error carrying a message, or a loaded bitmap paired
 * with its key.
 */
package verification.state

import android.graphics.Bitmap
import com.dorrimex.android.common.util.Text

sealed interface CaptchaState {
    object LoadingState : CaptchaState
    data class ErrorState(val errorMsg: Text) : CaptchaState {
        override fun toString() = "Error(errorMsg=$errorMsg)"
    }
    data class CaptchaImage(val image: Bitmap, val imageKey: String) : CaptchaState {
        override fun toString() = "Image(bitmap=$image, imageKey=$imageKey)"
    }
}
