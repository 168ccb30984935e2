/*
 * Bundles a wrapped ticket response with a user name and two display flags; @Keep stops shrinking
 * from removing it.
 */
package com.elnetia.android.verifybet.apidata

import androidx.annotation.Keep
import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.plugin.elmelio.data.RTicket

@Keep
data class BetTicketDetailData(
    val orderInfoVO: BaseResponse<RTicket>,
    val userName: String?,
    val isSwipe: Boolean,
    val shouldShowBootMsg: Boolean
)
