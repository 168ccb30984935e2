/*
 * Loads the user's first SportyBank account on refresh and on retry, and shows it unless its
 * status is inactive. A waiting status starts a countdown that loads again when it reaches zero.
 * Opening an account needs an eleven-character BVN and the terms toggled on; verify posts them,
 * then shows the returned account and emits Close, or toasts the server's message. Every request
 * goes through call, which runs on IO and turns any failure into null.
 */
package viewmodel

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.service.ZhApiServices
import app.ui.button.ButtonState
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.sportybank.data.RequestBankAccountData
import helpers.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.NavigationEvent
import status.BankAccountStatus
import texts.uiText

/**
 * The SportyBank deposit page: the account's own SportyBank account number to transfer to (`sportyBank/accounts`);
 * an account not opened yet is opened with the BVN typed once the terms are agreed (`POST sportyBank/account`),
 * then the instructions show. A number still being issued is asked for again after a countdown or on retry.
 */
class DepositSportyBankViewModel : DepositHostViewModel() {

    /** The account as the page shows it. */
    class SportyBankAccount(
        val bankName: String?,
        val accountNumber: String?,
        val sportyBankUserNameUiText: UiText,
        val status: Int,
    )

    /**
     * enabled is false while verify runs.
     */
    data class AccountInputState(val text: String, val enabled: Boolean)

    /**
     * Null until loaded, and also whenever the account's status is inactive.
     */
    private val account = MutableStateFlow<SportyBankAccount?>(null)
    /**
     * The BVN typed, stored by setAccountNumber.
     */
    private val typed = MutableStateFlow("")
    private val agreed = MutableStateFlow(false)
    private val verifying = MutableStateFlow(false)
    private val retrying = MutableStateFlow(false)
    /**
     * Seconds left before the next load; 0 when no countdown runs.
     */
    private val countdown = MutableStateFlow(0)
    private val navigation = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)
    /**
     * Kept so that starting a new countdown cancels the one running.
     */
    private var countdownJob: Job? = null

    /** The channel the transfer goes through when it is reported unstable; this page picks none. */
    val selectedChannelFlow: StateFlow<Any?> = MutableStateFlow(null)
    val sportyBankAccountFlow: StateFlow<SportyBankAccount?> = account
    val countdownFlow: StateFlow<Int> = countdown
    /**
     * LOADING wins; while seconds remain the retry is disabled.
     */
    val retryButtonFlow: Flow<ButtonState> = combine(retrying, countdown) { busy, left ->
        when {
            busy -> ButtonState.LOADING
            left > 0 -> ButtonState.DISABLE
            else -> ButtonState.ENABLE
        }
    }
    val accountInputFlow: Flow<AccountInputState> = combine(typed, verifying) { text, busy -> AccountInputState(text, !busy) }
    val agreedFlow: StateFlow<Boolean> = agreed
    /**
     * 10 characters and agreed give DISABLE, 11 and agreed give ENABLE; length counts characters,
     * not only digits.
     */
    val verifyButtonFlow: Flow<ButtonState> = combine(typed, agreed, verifying) { text, ok, busy ->
        when {
            busy -> ButtonState.LOADING
            text.length == BVN_LENGTH && ok -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }
    val navigationEventFlow: Flow<NavigationEvent> = navigation
    /**
     * The container shows while verify runs.
     */
    val containerVisibleFlow: StateFlow<Boolean> = verifying

    override fun refresh() {
        viewModelScope.launch {
            // READY is set only after the load, and also when the load fails, since call returns
            // null instead of throwing.
            load()
            super.refresh()
        }
    }

    fun retry() {
        retrying.value = true
        viewModelScope.launch {
            load()
            retrying.value = false
        }
    }

    fun setAccountNumber(text: String) {
        typed.value = text
    }

    fun confirm() {
        // Each tap flips the agreement.
        agreed.value = !agreed.value
    }

    fun verify() {
        // Also blocks a second request while one is in flight.
        if (typed.value.length != BVN_LENGTH || !agreed.value || verifying.value) return
        verifying.value = true
        viewModelScope.launch {
            val reply = call {
                ZhApiServices.getInstance().requestBankAccount(AccountHelper.getInstance().userId.orEmpty(), typed.value)
            }
            // Cleared before the reply is handled, so the input is enabled again either way.
            verifying.value = false
            // Needs both the success flag and data; a null reply goes to the toast with a null
            // message.
            if (reply?.isSuccessful == true && reply.data != null) {
                show(reply.data)
                navigation.tryEmit(NavigationEvent.Close)
            } else {
                ToastHelper.show(reply?.message, Toast.LENGTH_SHORT)
            }
        }
    }

    private suspend fun load() {
        val reply = call { ZhApiServices.getInstance().getBankAccountList(AccountHelper.getInstance().userId.orEmpty()) }
        // Only the first account is used; an empty or failed reply leaves the shown account as it
        // was.
        reply?.data?.entityList?.firstOrNull()?.let { show(it) }
    }

    private fun show(data: RequestBankAccountData) {
        // Inactive clears the account, so the page offers to open one.
        account.value = if (data.status == BankAccountStatus.INACTIVE.code) null else SportyBankAccount(
            data.bankName,
            data.accountNumber,
            listOfNotNull(data.userFirstName, data.userLastName).joinToString(" ").uiText(),
            data.status,
        )
        // Each load that is still waiting restarts the countdown.
        if (data.status == BankAccountStatus.WAITING.code) startCountdown()
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Counts 30 down to 0, pausing a second after each value except 0, about 30 seconds,
            // then loads again.
            for (left in WAIT_SECONDS downTo 0) {
                countdown.value = left
                if (left > 0) delay(1000)
            }
            load()
        }
    }

    /**
     * A thrown call or an empty body gives null.
     */
    private suspend fun <T> call(request: () -> retrofit2.Call<BaseResponse<T>>): BaseResponse<T>? =
        withContext(Dispatchers.IO) { runCatching { request().execute().body() }.getOrNull() }

    private companion object {
        const val BVN_LENGTH = 11
        const val WAIT_SECONDS = 30
    }
}
