package text

import app.util3.ResourceResolver
import app.util3.toResourceText
import com.elnetia.android.gp.R

/** The text shown for a failure that carries no message of its own. */
fun defaultErrorText(): ResourceResolver =
    R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you.toResourceText()
