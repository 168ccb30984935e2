/*
 * Reacts to each state of a delete request. It toggles the loading indicator, finishes the
 * activity when the server accepts the deletion, and otherwise reports the problem. After the
 * first Success or Failure, it removes the owner's observers from the LiveData.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.favorites.ToastUtils2
import logging.Logger
import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R

class DeleteResultObserver(
    private val data: LiveData<Result<BaseResponse<JsonObject>>>,
    private val owner: LifecycleOwner,
    private val activity: CryptoEditWalletActivity
) : Function1<Result<BaseResponse<JsonObject>>, Unit> {
    override fun invoke(result: Result<BaseResponse<JsonObject>>) {
        // Runs for every state, and a Loading result shows the indicator again below.
        activity.hideLoading()
        when (result) {
            is Result.Success -> {
                with(result.data) {
                    // Only bizCode 10000 counts as accepted; any other code shows the server's
                    // message in an error dialog.
                    if (bizCode == 10000) {
                        activity.finish()
                    } else {
                        activity.showError(
                            activity.getString(R.string.common_feedback__something_went_wrong),
                            message,
                            DeleteErrorCallback(activity)
                        )
                    }
                }
            }
            is Result.Failure -> {
                // A Failure gets a generic toast, and the throwable is only logged.
                ToastUtils2.show(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you, 0)
                Logger.tag("SB_INT").error("%s", result.throwable)
            }
            is Result.Loading -> {
                activity.showLoading()
            }
        }
        // Loading may be followed by more states, so observers stay attached; otherwise
        // removeObservers drops every observer this owner holds on data.
        if (result !is Result.Loading) {
            data.removeObservers(owner)
        }
    }
}
