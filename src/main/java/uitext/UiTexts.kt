package uitext

import com.dorrimex.android.common.uitext.UiText
import texts.defaultErrorText
import texts.resourceText

/** The text shown for a failure that carries no message of its own. */
fun genericErrorText(): UiText = defaultErrorText()

/** A string resource id as a UiText. */
fun Int.toUiText(): UiText = resourceText(this)
