/*
 * An error display area is idle, empty, or showing an error with an optional literal message and a
 * string resource id that has a default.
 */
package app.paybill

import com.elnetia.android.gp.R

sealed interface ErrorDisplayState {
    object IdleDisplay : ErrorDisplayState

    data class Error(
        val errorString: String? = null,
        val errorStringRes: Int = R.string.common_feedback__something_went_wrong_please_try_again
    ) :
        ErrorDisplayState

    object EmptyDisplay : ErrorDisplayState
}
