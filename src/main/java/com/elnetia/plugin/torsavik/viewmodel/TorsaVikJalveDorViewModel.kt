/*
 * Places a bet by sending a TicketParameter through the API's createTicket call and reporting the
 * outcome in result. The call is enqueued with an UnauthorizedAwareCallback built with the
 * navigator. Each override first runs the base handling, then posts either Success with the
 * returned TicketResult or a Failure.
 */
package com.elnetia.plugin.torsavik.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.dorrimex.android.common.util.Result
import com.elnetia.android.torsavik.api.data.TicketParameter
import com.elnetia.android.torsavik.api.data.TicketResult
import com.elnetia.plugin.torsavik.widgets.UnauthorizedAwareCallback
import app.torsavik.TorsaVikApi
import app.gift.navigation.GiftNavigator

class TorsaVikJalveDorViewModel(
    private val apiService: TorsaVikApi,
    private val torsaVikRouter: GiftNavigator
) : BaseViewModel() {

    private val mutableResult = MutableLiveData<Result<TicketResult>>()
    @JvmField
    val result: LiveData<Result<TicketResult>> = mutableResult

    fun placeBet(ticketParameter: TicketParameter) {

        apiService.createTicket(ticketParameter).enqueue(object : UnauthorizedAwareCallback<TicketResult>(torsaVikRouter) {
            override fun onOtherFailure(error: Throwable?) {
                super.onOtherFailure(error)

                // The failure message is the error body text when present, otherwise the fixed
                // _Connection_Error_ string. The error argument itself does not go into the
                // Throwable.
                mutableResult.value = Result.Failure(
                    Throwable(
                        errorBody?.string() ?: "_Connection_Error_"
                    )
                )
            }

            override fun onResponseSuccess(data: TicketResult) {
                super.onResponseSuccess(data)

                mutableResult.value = Result.Success(data)
            }
        })
    }
}
