package com.elnetia.android.brimetix

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import logging.Logger

/**
 * For fragments outside PayBaseFragment: Success runs onSuccessAction; Failure shows the generic
 * error toast, logs the cause and then runs onFailure. Loading does nothing here.
 */
fun <T> Fragment.handleNetworkResult(
    res: Result<T>,
    onFailure: (() -> Unit)? = null,
    onSuccessAction: (data: T) -> Unit
) {
    when (res) {
        is Result.Success -> onSuccessAction(res.data)
        is Result.Failure -> {
            context?.let {
                Toast.makeText(
                    it,
                    R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                    Toast.LENGTH_SHORT
                ).show()
            }
            Logger.tag("SB_INT").error("%s", res.throwable)
            onFailure?.invoke()
        }
        is Result.Loading -> Unit
    }
}

/**
 * PayBaseFragment's handleNetworkResult without a failure callback: the loading dialog follows the
 * result and onSuccess gets the data.
 */
fun <T> PayBaseFragment.handleResult(res: Result<T>, onSuccess: (data: T) -> Unit) =
    handleNetworkResult(res, null, onSuccess)
