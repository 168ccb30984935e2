/*
 * Drives the bank withdrawal page. refresh loads the active banks, the saved accounts and the
 * restriction code, then preselects the first saved account. The destination is either a saved
 * account, which sets both the number and the bank, or a cycled bank plus a typed number;
 * onNormalItemClick and onAccountNumberCleared keep account and number in step. onNextClick asks
 * for the confirm sheet, and onWithdrawConfirmed posts the withdrawal, then reports back through
 * events, the PIN hint and a toast.
 */
package up

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.state2.StateMarker
import app.ui.button.ButtonState
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.BankAsset
import fm.BankInfo
import helpers.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Confirmation
import np.PaymentMode
import org.json.JSONObject
import sp.WithdrawEvent
import java.math.BigDecimal

/**
 * The trading module's bank withdraw page: the banks of `pocket/v1/banks`, the saved accounts of `wallet/bankAssets`
 * to switch to (at most [ACCOUNT_LIMIT]), a new account typed with its bank; the restriction of
 * `bankTrades/withdraw/restriction` blocks the page until the account name is confirmed; the confirmed withdrawal
 * goes to `bankTrades/bankTrade`.
 */
class WithdrawBankViewModel : TradingViewModel() {

    /**
     * nextButtonState needs exactly this many characters, so a 9-character number keeps the button
     * disabled.
     */
    val accountNumberLength = 10

    private val banks = MutableStateFlow<List<BankAsset.EntityListBean>>(emptyList())
    private val saved = MutableStateFlow<List<AssetData.AccountsBean>>(emptyList())
    private val bank = MutableStateFlow<BankAsset.EntityListBean?>(null)
    private val account = MutableStateFlow<AssetData.AccountsBean?>(null)
    private val number = MutableStateFlow("")
    private val restriction = MutableStateFlow<Results<Int>>(Results.Loading)
    private val modes = MutableStateFlow<Results<List<PaymentMode>>>(Results.Loading)

    /**
     * This is Loading until the first refresh. Any non-zero code blocks the page, and a code that
     * failed to load counts as 0.
     */
    val blockingMaskVisible: Flow<Results<Boolean>> = restriction.map { r ->
        if (r is Results.Success) Results.Success(r.data != 0) else Results.Loading
    }
    /**
     * Only NAME_TO_CONFIRM shows the confirm-name hint; other non-zero codes show the mask alone.
     */
    val confirmAccountHintVisible: Flow<Boolean> = restriction.map { (it as? Results.Success)?.data == NAME_TO_CONFIRM }
    /** Shown once a withdrawal was refused for its PIN. */
    val withdrawalPinHintVisible = MutableStateFlow(false)
    val selectedBank: Flow<BankInfo?> = bank.map { it?.let { b -> BankInfo(b.bankName, b.bankIconUrl) } }
    val selectedAccount: StateFlow<AssetData.AccountsBean?> = account
    val accountNumber: Flow<String> = number
    val paymentModes: Flow<Results<List<PaymentMode>>> = modes
    /**
     * Submitting overrides the input. Otherwise a bank, a number of accountNumberLength characters
     * and an amount above zero are all required, so "0" or "abc" gives DISABLE.
     */
    val nextButtonState: Flow<ButtonState> = combine(amount, bank, number, tradingState) { a, b, n, state ->
        when {
            state == StateMarker.SecondMarker.INSTANCE -> ButtonState.LOADING
            b != null && n.length == accountNumberLength && (a.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    override fun refresh() {
        super.refresh()
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.getBanks(0).execute().body()?.data?.entityList }.getOrNull()
            }
            val accounts = runCatching { ApiServices.pocketApiService.getAssetData(0, 2).data?.accounts }.getOrNull()
            val code = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.getWithdrawRestriction().execute().body()?.data }.getOrNull()
            }
            // Only banks whose isActive is 1 can be matched or cycled to.
            banks.value = list.orEmpty().filter { it.isActive == 1 }
            saved.value = accounts.orEmpty()
            restriction.value = Results.Success(code ?: 0)
            // The modes fail only when the bank list failed to load, and SWITCH is added only when
            // saved accounts exist.
            modes.value = if (list == null) Results.Failure(IllegalStateException("banks not loaded"))
            else Results.Success(listOf(PaymentMode.BANK) + if (saved.value.isEmpty()) emptyList() else listOf(PaymentMode.SWITCH))
            // The first account is preselected only when nothing is picked, so a refresh after a
            // withdrawal keeps the current account.
            if (account.value == null) saved.value.firstOrNull()?.let { onNormalItemClick(it.id) }
        }
    }

    fun isAccountLimitReached(): Boolean = saved.value.size >= ACCOUNT_LIMIT

    /** Moves to the next bank that takes withdrawals; a new account is typed for it. */
    fun onBankClick() {
        val list = banks.value
        if (list.isEmpty()) return
        // indexOf gives -1 when no bank is picked, so the first bank is chosen; from the last of
        // three banks, (2 + 1) % 3 wraps to 0.
        bank.value = list[(list.indexOf(bank.value) + 1) % list.size]
        onAccountNumberCleared()
    }

    fun onAccountNumberChanged(text: String) {
        // While a saved account is selected, typed text does not reach the number state.
        if (account.value == null) number.value = text
    }

    fun onAccountNumberCleared() {
        account.value = null
        number.value = ""
    }

    /** Moves to the next saved account. */
    fun onSwitchClick() {
        val list = saved.value
        if (list.isEmpty()) return
        onNormalItemClick(list[(list.indexOf(account.value) + 1) % list.size].id)
    }

    fun onNormalItemClick(id: Int) {
        // An unknown id changes nothing. When no active bank matches the account's bankCode, the
        // previous bank stays.
        val picked = saved.value.find { it.id == id } ?: return
        account.value = picked
        number.value = picked.accountNumber.orEmpty()
        bank.value = banks.value.find { it.bankCode == picked.bankCode } ?: bank.value
    }

    fun onLockedItemClick(id: Int) = onNormalItemClick(id)

    fun onLockedItemSelected(id: Int) = onNormalItemClick(id)

    fun onLockedItemUnselected(id: Int) {
        if (account.value?.id == id) onAccountNumberCleared()
    }

    fun onAddAccountClick() = onAccountNumberCleared()

    fun onNextClick() {
        // An unparsable amount or no bank does nothing. The fees passed to the sheet are zero, and
        // a typed number carries an empty account name.
        val typed = amount.value.toBigDecimalOrNull() ?: return
        val b = bank.value ?: return
        withdrawEvents.tryEmit(
            WithdrawEvent.ShowConfirmDialog(
                Confirmation.BankAccount(typed, BigDecimal.ZERO, BigDecimal.ZERO, b.bankName.orEmpty(), number.value, account.value?.accountName.orEmpty())
            )
        )
    }

    override fun onWithdrawConfirmed() {
        val typed = amount.value.toBigDecimalOrNull() ?: return
        val b = bank.value ?: return
        tradingState.value = StateMarker.SecondMarker.INSTANCE
        viewModelScope.launch {
            // The amount is sent in ten-thousandths and truncated: 12.5 becomes 125000, and
            // 0.00005 becomes 0.
            val payload = JSONObject().put("payAmount", typed.multiply(BigDecimal(10000)).toLong()).put("isConfirmAudit", 0)
            // A saved account is sent by its id; otherwise the bank code and the typed number are
            // sent.
            account.value?.let { payload.put("bankAssetId", it.id) }
                ?: payload.put("bankCode", b.bankCode).put("bankAccNum", number.value)
            val reply = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.submitCydaNex(payload.toString()).execute().body() }.getOrNull()
            }
            // The marker is reset and the sheet dismissed whatever the outcome, including a failed
            // request that gives a null reply.
            tradingState.value = StateMarker.FirstMarker.INSTANCE
            withdrawEvents.tryEmit(WithdrawEvent.DismissConfirmDialog)
            // Any reply other than INCORRECT_PIN, or no reply at all, hides the hint again.
            withdrawalPinHintVisible.value = reply?.bizCode == INCORRECT_PIN
            // Success reloads the whole page; otherwise ToastHelper gets the reply's message,
            // which is null when no reply came.
            if (reply?.isSuccessful == true) refresh() else ToastHelper.show(reply?.message, Toast.LENGTH_SHORT)
        }
    }

    private companion object {
        const val NAME_TO_CONFIRM = 360
        const val ACCOUNT_LIMIT = 5
        const val INCORRECT_PIN = 11702
    }
}
