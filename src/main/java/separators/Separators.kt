package separators

import com.dorrimex.android.common.uitext.StringUiText
import com.dorrimex.android.common.uitext.UiText

/**
 * The separator ConcatUiText puts between its parts when none is given: nothing, so the parts are
 * joined as they are (callers add a blank-space part where they want a gap).
 */
fun defaultSeparator(): UiText = StringUiText("")
