package w9

import androidx.annotation.StringRes
import com.dorrimex.android.common.uitext.ResourceUiText
import com.dorrimex.android.common.uitext.StringUiText
import com.dorrimex.android.common.uitext.UiText

fun resourceUiTextOf(@StringRes resId: Int): UiText = ResourceUiText(resId)

/** The text as a UiText; none for a blank text. */
fun stringUiTextOf(text: String?): UiText? = text?.takeIf { it.isNotBlank() }?.let { StringUiText(it) }
