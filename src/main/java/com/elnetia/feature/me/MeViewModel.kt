/*
 * Feeds LiveData for asset info, a system count, the KYC reminder state and lucky-wheel ticket
 * info. Construction registers a payment listener and starts loading deposit channels. Asset info
 * streams once it is observed, while the other three values fill only after their fetch method is
 * called. Each fetch collects a Result flow in viewModelScope, logs loading and failure under a
 * per-feature tag, and posts the mapped value. All collection therefore ends when the ViewModel is
 * cleared.
 */
package com.elnetia.feature.me

import com.elnetia.android.auth.AccountHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.dorrimex.android.common.util.convertBaseResponseAsResults
import com.dorrimex.android.common.util.filterSuccess
import com.elnetia.android.service.AssetsInfo
import com.elnetia.model.KYCReminderState
import app.config.repository.PaymentConfigRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import luckywheel.LuckyWheelUseCase
import patron.GooglePlayRepository
import payment.PaymentApi
import app.util3.MarkerType
import app.domain.usecase.SystemCountUseCase

class MeViewModel(
    private val luckyWheelUseCase: LuckyWheelUseCase,
    private val pocketRepo: PaymentApi,
    private val paymentBOConfigRepository: PaymentConfigRepository,
    private val getSystemCountUseCase: SystemCountUseCase,
    private val patronRepository: GooglePlayRepository,
) : ViewModel() {

    /**
     * Holds the ticket count as first and whether an activity is available as second. It is set
     * only on success, so a failed fetch leaves the last value in place.
     */
    private val ticketState = MutableLiveData<Pair<Int, Boolean>>()
    val ticketInfo: LiveData<Pair<Int, Boolean>> = ticketState

    /**
     * Only successful asset results reach observers, and the flow is collected while this LiveData
     * has active observers.
     */
    val assetsInfo: LiveData<AssetsInfo> = pocketRepo.getAssetsInfo(MarkerType.DefaultMarker).filterSuccess().asLiveData()

    private val systemCountState = MutableLiveData<Int>()
    val systemCount: LiveData<Int> = systemCountState

    /**
     * Starts as Loading so observers see a loading state before fetchKYCReminder has run.
     */
    private val kycReminderState = MutableLiveData<KYCReminderState>(KYCReminderState.Loading)
    val kycReminderStateLive: LiveData<KYCReminderState> = kycReminderState

    /**
     * Both flows run in viewModelScope and their emissions are not read here; they stop when the
     * ViewModel is cleared.
     */
    init {
        pocketRepo.setPaymentListener(viewModelScope)
        paymentBOConfigRepository.getAvailableChannels(app.deposit3.TransactionType.DEPOSIT).launchIn(viewModelScope)
    }

    /**
     * Refreshes only when accountHelper holds an account. The values of the refreshed flow are not
     * read in this class.
     */
    fun refreshPocketBalance(accountHelper: AccountHelper, isUpgrading: Boolean) {
        if (accountHelper.account != null) {
            pocketRepo.getAssetsInfo(MarkerType.EmptyMarker).launchIn(viewModelScope)
        }
    }

    /**
     * Each call starts another collector and returns its Job so the caller can cancel it. Success
     * wraps its data in KYCReminderState.Success, Failure maps to Failure and Loading maps to
     * Loading.
     */
    fun fetchKYCReminder(): Job {
        return patronRepository.getKYCReminder()
            .convertBaseResponseAsResults()
            .onEach { result ->
                val reminderState = when (result) {
                    is Result.Success -> KYCReminderState.Success(result.data)
                    is Result.Failure -> {
                        Logger.tag(SB_KYC_REMINDER).log("Get KYC Reminder Error: ${result.throwable}")
                        KYCReminderState.Failure
                    }
                    Result.Loading -> {
                        Logger.tag(SB_KYC_REMINDER).log("Get KYC Reminder Loading..")
                        KYCReminderState.Loading
                    }
                }
                // postValue accepts emissions from any thread. Several values posted before the
                // main thread runs can collapse into the last one.
                kycReminderState.postValue(reminderState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Observers get null while loading, -1 on failure and the count on success, so they must
     * handle null and -1 separately from real counts. For example, a failed request posts -1.
     */
    fun fetchSystemCount(): Job {
        return getSystemCountUseCase.observeCount()
            .asResult()
            .onEach { result ->
                val systemCount = when (result) {
                    is Result.Failure -> {
                        Logger.tag(SB_SYSTEM_COUNT).log("Get System Count Error: ${result.throwable}")
                        -1
                    }
                    Result.Loading -> {
                        Logger.tag(SB_SYSTEM_COUNT).log("Get System Count Loading..")
                        null
                    }
                    is Result.Success -> result.data
                }
                systemCountState.postValue(systemCount)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Unlike the other fetches, this returns no Job, so its collection ends only with
     * viewModelScope. Loading and failure are only logged and post nothing.
     */
    fun fetchTicketInfo() {
        luckyWheelUseCase.getTicketInfo(0).onEach { result ->
            when (result) {
                Result.Loading -> {
                    Logger.tag(SB_LUCKY_WHEEL).log("Get Ticket Info Loading...")
                }
                is Result.Failure -> {
                    Logger.tag(SB_LUCKY_WHEEL).log("Get Ticket Info Error: ${result.throwable}")
                }
                is Result.Success -> {
                    val ticketInfo = result.data
                    ticketState.postValue(Pair(ticketInfo.ticketNum, ticketInfo.hasAvailableActivity))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Logger tags that keep each feature's log lines together.
     */
    private companion object {
        const val SB_KYC_REMINDER = "SB_KYC_REMINDER"
        const val SB_SYSTEM_COUNT = "SB_SYSTEM_COUNT"
        const val SB_LUCKY_WHEEL = "SB_LUCKY_WHEEL"
    }
}
