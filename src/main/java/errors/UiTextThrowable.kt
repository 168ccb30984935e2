package errors

import com.dorrimex.android.common.uitext.UiText

/**
 * A throwable whose message for the user is a UiText rather than a plain string.
 */
open class UiTextThrowable(override val text: UiText) : Throwable(), UiTextError
