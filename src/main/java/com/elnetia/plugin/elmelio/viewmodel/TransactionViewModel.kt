/*
 * Loads one page of bet transactions through the payment API and publishes the response to
 * observers as LiveData, with null on failure. fetchTransactionList refuses to start while a
 * request is running, using a flag that is set on subscribe and cleared in doFinally. The
 * subscription goes to addDisposable so the base class can release it. Callers observe
 * getTransactions and use the Boolean return to know whether a request began.
 */
package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnetia.android.data.BaseResponse
import com.elnetia.extensions.subscribeOnAndObserveOnMain
import com.elnetia.model.SportBet
import base.BaseViewModel
import logging.Logger
import payment.PaymentApi

class TransactionViewModel(private val repo: PaymentApi) : BaseViewModel() {

    private val mutableResult: MutableLiveData<BaseResponse<SportBet>?> = MutableLiveData()
    /**
     * Exposed read-only so only this class can post values.
     */
    private val result = mutableResult as LiveData<BaseResponse<SportBet>?>

    // set while a request is running, so that requests do not overlap
    private var fetching = false

    fun getTransactions(): LiveData<BaseResponse<SportBet>?> {
        return result
    }

    fun fetchTransactionList(page: Int, preFetchTime: String, limit: Int, forFull: Boolean): Boolean {
        if (fetching) {
            Logger.tag("SB_TRANSACTION").info("fetch transaction list is in process")
            // Returning false means this call started nothing and will post no value.
            return false
        }

        repo.placeBet(page, preFetchTime, limit, forFull)
            .subscribeOnAndObserveOnMain(subscribeScheduler())
            .doOnSubscribe {
                Logger.tag("SB_TRANSACTION").info("fetch transaction list started")
                // Set once the subscription starts. doFinally clears it after success, error or
                // disposal, so the next call can proceed.
                fetching = true
            }
            .doFinally {
                Logger.tag("SB_TRANSACTION").info("fetch transaction list completed")
                fetching = false
            }
            .subscribe({
                Logger.tag("SB_TRANSACTION").info("fetch transaction list success")
                mutableResult.value = it
            }, {
                Logger.tag("SB_TRANSACTION").error(it, "fetch transaction list failure")
                // Null tells observers the request failed, as opposed to a received response.
                mutableResult.value = null
            })
            .let { addDisposable(it) }

        // True only means a request was started, not that it succeeded.
        return true
    }

}
