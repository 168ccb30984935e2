package errors

import com.dorrimex.android.common.uitext.UiText

/**
 * An error that carries the text to show for it.
 */
interface UiTextError {
    val text: UiText
}
