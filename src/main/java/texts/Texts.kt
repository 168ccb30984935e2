package texts

import com.dorrimex.android.common.uitext.ResourceUiText
import com.dorrimex.android.common.uitext.StringUiText
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.gp.R

/** The text shown for a failure that carries no message of its own. */
fun defaultErrorText(): UiText =
    ResourceUiText(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you)

/** A string resource as a UiText. */
fun resourceText(@androidx.annotation.StringRes resId: Int): UiText = ResourceUiText(resId)

/** The string itself as a UiText. */
fun CharSequence.uiText(): UiText = StringUiText(this)
