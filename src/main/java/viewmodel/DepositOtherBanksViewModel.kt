/*
 * Drives the other-bank deposit page on top of the host's amount field. refresh loads the active
 * banks and the saved accounts whose bank is among them, and builds the switch list from both.
 * Picking a bank or a saved account, or typing a number, runs lookUp, which clears the holder and
 * the outcome and, once a bank and a ten-digit number are set, fetches the holder's name. The
 * deposit button is enabled only with an amount above zero, a bank, a complete number and a found
 * holder; onNextButtonClicked posts the deposit and shows its outcome in the hint.
 */
package viewmodel

import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.ui.button.ButtonState
import bank.BankDisplay
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.BankAsset
import com.elnetia.android.gp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listitem.ListItemType
import org.json.JSONObject
import texts.resourceText
import texts.uiText
import java.math.BigDecimal

/**
 * The trading module's deposit from an account at another bank: the banks that take it (`pocket/v1/banks`), the
 * bank accounts saved on the account (`wallet/bankAssets`) to switch to, the account number (its holder's name looked
 * up once complete, `bankAssets/accountName`), and the deposit, sent as a bank trade (`bankTrades/bankTrade`) that
 * the bank's app approves; the hint shows its outcome.
 */
class DepositOtherBanksViewModel : DepositHostViewModel() {

    /**
     * enable is true only when a lookup has finished without finding a name.
     */
    data class NextHintState(val enable: Boolean)

    /**
     * Active banks from the last refresh, in server order; both pickers cycle through this list.
     */
    private val banks = MutableStateFlow<List<BankAsset.EntityListBean>>(emptyList())
    /**
     * Saved accounts whose bankCode matches an active bank; the others are dropped at refresh.
     */
    private val saved = MutableStateFlow<List<AssetData.AccountsBean>>(emptyList())
    private val bank = MutableStateFlow<BankAsset.EntityListBean?>(null)
    private val number = MutableStateFlow("")
    /**
     * The holder's name from the latest lookup; null until it returns, and also when it fails or
     * the server sends no name.
     */
    private val holder = MutableStateFlow<String?>(null)
    /**
     * Set only when a lookup for the current bank and number has returned, so the hint can tell
     * "no name" from "not asked yet".
     */
    private val lookedUp = MutableStateFlow(false)
    private val submitting = MutableStateFlow(false)
    /**
     * The last deposit's outcome; each lookUp clears it, so a changed account hides an old
     * outcome.
     */
    private val result = MutableStateFlow<UiText?>(null)
    /**
     * Stays Loading until the first refresh finishes.
     */
    private val items = MutableStateFlow<Results<List<ListItemType>>>(Results.Loading)

    /** The digits of a bank account number (NUBAN). */
    val accountNumberLength = 10

    val selectedBankFlow: Flow<BankDisplay?> = bank.map { it?.let { b -> BankDisplay(b.bankName, b.bankIconUrl) } }
    val nameText: Flow<String?> = bank.map { it?.bankName }
    val accountNumberText: StateFlow<String> = number
    val initSwitchItemListFlow: Flow<Results<List<ListItemType>>> = items

    /** Asks the payer to confirm the account's name when the complete number has no holder on record. */
    val nextHintState: Flow<NextHintState> = combine(lookedUp, holder) { done, name -> NextHintState(done && name == null) }

    /** The deposit's outcome once sent, else the holder's name of the account typed. */
    val transactionFeeHint: Flow<UiText?> = combine(result, holder) { sent, name ->
        sent ?: name?.let { "${it}".uiText() }
    }

    /**
     * Shown whenever a bank is chosen.
     */
    val secondaryHintFlow: Flow<UiText?> = bank.map { if (it != null) resourceText(R.string.p05_other_banks_approve) else null }

    /**
     * LOADING wins over every other check; an amount of "" or "0" parses to zero or below, so the
     * button stays DISABLE.
     */
    val depositButtonState: Flow<ButtonState> = combine(amount, bank, number, holder, submitting) { text, b, n, name, busy ->
        when {
            busy -> ButtonState.LOADING
            b != null && n.length == accountNumberLength && name != null &&
                (text.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    override fun refresh() {
        // The page is marked READY before the lists have loaded.
        super.refresh()
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                // Any thrown call or missing body gives null, which marks the list as failed
                // below.
                runCatching { ApiServices.pocketApiService.getBanks(0).execute().body()?.data?.entityList }.getOrNull()
            }
            // If the saved accounts can't be fetched, they are only emptied; the list still
            // succeeds.
            val accounts = runCatching { ApiServices.pocketApiService.getAssetData(0, 1).data?.accounts }.getOrNull()
            banks.value = list.orEmpty().filter { it.isActive == 1 }
            // Runs after banks is set, so accounts are matched against the filtered banks.
            saved.value = accounts.orEmpty().filter { a -> banks.value.any { it.bankCode == a.bankCode } }
            items.value = if (list == null) {
                Results.Failure(IllegalStateException("banks not loaded"))
            } else {
                // One BANK entry per active bank, plus a single SWITCH when accounts are saved: 3
                // banks and 2 saved accounts give BANK, BANK, BANK, SWITCH.
                Results.Success(banks.value.map { ListItemType.BANK } + if (saved.value.isEmpty()) emptyList() else listOf(ListItemType.SWITCH))
            }
        }
    }

    /** Moves to the next bank that takes deposits. */
    fun openBankChooser() {
        val list = banks.value
        if (list.isEmpty()) return
        // indexOf gives -1 when no bank is chosen, so the first tap picks index 0; with 3 banks
        // and index 2 chosen, (2 + 1) % 3 = 0 wraps back to the first.
        onDefaultItemSelected(list[(list.indexOf(bank.value) + 1) % list.size].bankCode)
    }

    /** Moves to the next saved bank account. */
    fun openListItemPicker() {
        val list = saved.value
        if (list.isEmpty()) return
        // -1 when the typed bank and number are not a saved account, so the next pick is the first
        // one.
        val current = list.indexOfFirst { it.bankCode == bank.value?.bankCode && it.accountNumber == number.value }
        onCustomItemSelected(list[(current + 1) % list.size].id.toString())
    }

    /**
     * id is a bankCode; an unknown code changes nothing and starts no lookup.
     */
    fun onDefaultItemSelected(id: String) {
        banks.value.find { it.bankCode == id }?.let {
            bank.value = it
            lookUp()
        }
    }

    fun onCustomItemSelected(id: String) {
        val account = saved.value.find { it.id.toString() == id } ?: return
        // bank becomes null if no active bank matches, and lookUp then stops after clearing.
        bank.value = banks.value.find { it.bankCode == account.bankCode }
        number.value = account.accountNumber.orEmpty()
        lookUp()
    }

    /** Removes the saved bank account from the account. */
    fun onCustomItemAction(id: String) {
        // Ids that are not numbers are ignored.
        val accountId = id.toIntOrNull() ?: return
        viewModelScope.launch {
            val deleted = withContext(Dispatchers.IO) {
                // Counts as deleted only when the reply's bizCode is 10000; a thrown call counts
                // as not deleted.
                runCatching { ApiServices.pocketApiService.deleteAccount(accountId).execute().body()?.bizCode == 10000 }.getOrDefault(false)
            }
            // Reloads both lists so the removed account leaves the picker.
            if (deleted) refresh()
        }
    }

    fun onSwitchItemListClosed() = Unit

    fun onAccountNumberChanged(text: String) {
        // Same text skips the lookup, so a repeated value doesn't clear a holder already found.
        if (text == number.value) return
        number.value = text
        lookUp()
    }

    fun clearAccountNumber() = onAccountNumberChanged("")

    /** Looks the holder's name up again (the payer confirms the account). */
    fun openConfirmAccountNamePage() = lookUp()

    /**
     * Clears first, so the button disables and the hint hides while a lookup is in flight.
     */
    private fun lookUp() {
        holder.value = null
        lookedUp.value = false
        result.value = null
        // With no bank or an incomplete number, the state stays cleared and no request is made.
        val code = bank.value?.bankCode ?: return
        val typed = number.value
        if (typed.length != accountNumberLength) return
        viewModelScope.launch {
            val name = withContext(Dispatchers.IO) {
                runCatching {
                    ApiServices.pocketApiService.verifyAccountName(code, typed).execute().body()?.data?.get("bankAccName")?.asString
                }.getOrNull()
            }
            // The reply is kept only if the bank and number still match what was sent, so a late
            // reply for an older number is dropped.
            if (bank.value?.bankCode == code && number.value == typed) {
                holder.value = name
                lookedUp.value = true
            }
        }
    }

    /**
     * Repeats the button's checks, so a click on a stale enabled button does nothing.
     */
    fun onNextButtonClicked() {
        val typed = amount.value.toBigDecimalOrNull() ?: return
        val b = bank.value ?: return
        if (number.value.length != accountNumberLength || holder.value == null) return
        // Set before launching, so the button shows LOADING at once.
        submitting.value = true
        viewModelScope.launch {
            // payAmount is the amount times 10000: 12.5 becomes 125000; toLong drops any fraction
            // left over.
            val body = JSONObject()
                .put("payAmount", typed.multiply(BigDecimal.valueOf(10000L)).toLong())
                .put("bankCode", b.bankCode)
                .put("bankAccNum", number.value)
                .toString()
            // Success needs bizCode 10000 and data; otherwise the server's message is shown, and a
            // thrown call shows the failed text.
            result.value = runCatching { ApiServices.pocketApiService.fetchDepositRecord(body) }.getOrNull()?.let { response ->
                if (response.bizCode == 10000 && response.data != null) {
                    resourceText(R.string.p05_other_banks_sent)
                } else {
                    (response.message ?: "").uiText()
                }
            } ?: resourceText(R.string.p05_momo_deposit_failed)
            // Reset only after the outcome is set.
            submitting.value = false
        }
    }
}
