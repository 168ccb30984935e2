/*
 * Turns a deposit history response into either a history display or an error toast.
 */
package com.elnetia.android.brimetix.astropay

import app.favorites.ToastUtils2
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.gp.R

internal class DepositHistoryResponseHandler(
    private val fragment: AstroPayDepositFragment,
) : Function1<BaseResponse<DepositHistoryStatusData>, Unit> {
    override fun invoke(p1: BaseResponse<DepositHistoryStatusData>) {
        onDepositHistoryResponse(p1)
    }

    private fun onDepositHistoryResponse(response: BaseResponse<DepositHistoryStatusData>) {
        // Only bizCode 10000 counts as success. In that case the data and the fragment's current
        // paused state go to showDepositHistory. Every other code falls through to the toast.
        if (response.bizCode == 10000) {
            AstroPayDepositFragment.showDepositHistory(
                fragment,
                response.data,
                AstroPayDepositFragment.isPausedOf(fragment),
            )
        } else {
            // The user sees only a generic try-later message; the response's own code and message
            // are not shown.
            ToastUtils2.showLong(fragment.getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
        }
    }
}
