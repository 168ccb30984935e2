package app.captcha

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrimex.android.common.util.Text
import verification.state.CaptchaState

/**
 * The defaults describe the first frame: image loading, empty answer, no error, so canSubmit
 * starts false.
 */
data class InHouseCaptchaState(
    val isLoading: Boolean = false,
    val image: CaptchaState = CaptchaState.LoadingState,
    val answer: TextFieldValue = TextFieldValue(),
    val errorMessage: Text = Text.Empty,
) {
    // Submitting needs a loaded captcha image and a non-empty answer
    val canSubmit = image is CaptchaState.CaptchaImage && answer.text.isNotEmpty()
}
