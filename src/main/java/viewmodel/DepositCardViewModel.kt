/*
 * Card deposit state built on DepositHostViewModel's amount and refresh. Raw inputs live in
 * private mutable flows, and derived public flows validate them: a card number of exactly 16
 * digits, a current or future MMYY expiry, and a 3-character CVV. refresh loads the saved cards,
 * picks the selection and reads a restriction code that gates name confirmation. onNextClick
 * builds one body for either a saved or a new card and sends it through passCardCheck, which may
 * suspend on the page for a 3-D Secure step. Only after that check passes is the deposit
 * requested.
 */
package viewmodel

import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.ui.button.ButtonState
import cardform.CardNumberState
import cardform.ExpiryState
import cardstate.CardActionState
import com.dorrimex.android.common.uitext.UiText
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.AssetData
import com.elnetia.android.gp.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import payment.cardimages.CardImagesProvider
import savedcard.CardAuthResult
import texts.resourceText
import texts.uiText
import java.math.BigDecimal
import java.util.Calendar

/**
 * The trading module's card deposit: the account's saved cards (`wallet/bankAssets`; set as default or deleted from
 * their popup), or a new card typed in the form (number, expiry MM/YY, CVV, saved when asked), the card brands the
 * page takes (the CMS page `card_deposit_card_imgs`), and the deposit, sent as a bank trade (`bankTrades/bankTrade`)
 * that the card processor charges at once; the hint shows its outcome.
 */
class DepositCardViewModel : DepositHostViewModel() {

    data class CvvConfig(val isExempt: Boolean)

    data class NameConfirmState(val isConfirmRequired: Boolean)

    /** The issuer's check page to show, and who waits for its outcome. */
    class WebAuthContent(val html: String, val continuation: CancellableContinuation<in CardAuthResult>)

    private val cards = MutableStateFlow<List<AssetData.CardsBean>>(emptyList())
    private val selected = MutableStateFlow<AssetData.CardsBean?>(null)
    private val tips = MutableStateFlow(true)
    /**
     * A one-slot buffer lets tryEmit from non-suspending code succeed while a collector catches
     * up. There is no replay, so an event emitted while nothing collects is lost.
     */
    private val actionState = MutableSharedFlow<CardActionState>(extraBufferCapacity = 1)
    private val newCardEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val number = MutableStateFlow("")
    private val numberFocused = MutableStateFlow(false)
    private val expiry = MutableStateFlow("")
    private val expiryFocused = MutableStateFlow(false)
    /**
     * Null until the CVV field is first typed in, and again after a completed deposit; each place
     * that reads it treats null as empty.
     */
    private val cvv = MutableStateFlow<String?>(null)
    private val saveCard = MutableStateFlow(true)
    private val terms = MutableStateFlow(false)
    private val submitting = MutableStateFlow(false)
    /**
     * The withdraw restriction code from refresh; it is 0 when it could not be read.
     */
    private val restriction = MutableStateFlow(0)
    private val outcome = MutableStateFlow<UiText?>(null)
    private val icons = MutableStateFlow<List<String>>(emptyList())

    val savedCards: StateFlow<List<AssetData.CardsBean>> = cards
    val selectedCard: StateFlow<AssetData.CardsBean?> = selected
    val isTipsVisible: Flow<Boolean> = tips
    val cardActionState: Flow<CardActionState> = actionState
    val showNewCardDialogEvent: Flow<Unit> = newCardEvents
    val cardNumberState: Flow<CardNumberState> = number.map { CardNumberState(it) }
    /**
     * An error shows only when the field has text and has lost focus, so a short number typed so
     * far is not flagged while the user is still editing.
     */
    val isCardNumberInvalid: Flow<Boolean> = combine(number, numberFocused) { n, focused -> !focused && n.isNotEmpty() && !isCardNumberValid(n) }
    val expiryState: Flow<ExpiryState> = expiry.map { ExpiryState(it) }
    val isExpiryInvalid: Flow<Boolean> = combine(expiry, expiryFocused) { e, focused -> !focused && e.isNotEmpty() && !isExpiryValid(e) }
    val cvvText: Flow<String?> = cvv
    val isSaveCardChecked: Flow<Boolean> = saveCard
    val isTermsChecked: Flow<Boolean> = terms
    val cardIconUrls: Flow<List<String>> = icons
    /**
     * Emitted by passCardCheck, which then suspends until the page resumes the continuation it
     * carries.
     */
    private val webAuth = MutableSharedFlow<WebAuthContent>(extraBufferCapacity = 1)
    val webAuthContent: Flow<WebAuthContent> = webAuth

    /** A saved card is charged with its CVV; the new card form has its own. */
    val cvvConfig: Flow<CvvConfig?> = selected.map { CvvConfig(isExempt = it == null) }

    /** 360: the account's name must be confirmed before it trades. */
    val nameConfirmState: Flow<NameConfirmState> = restriction.map { NameConfirmState(it == NAME_TO_CONFIRM) }

    /** The last deposit's outcome. */
    val nameHint: Flow<UiText?> = outcome

    /**
     * Non-null only while a saved card is selected.
     */
    val secondaryHint: Flow<UiText?> = selected.map { card ->
        card?.let { resourceText(R.string.p05_card_secondary_hint) }
    }

    /**
     * The typed combine overloads take at most five flows. The five inputs are therefore packed
     * into a list and unpacked, with casts, in the outer combine alongside terms and submitting.
     */
    val nextButtonState: Flow<ButtonState> = combine(
        combine(amount, selected, number, expiry, cvv) { a, card, n, e, c -> listOf(a, card, n, e, c) },
        terms, submitting,
    ) { (a, card, n, e, c), agreed, busy ->
        val typed = (a as String).toBigDecimalOrNull() ?: BigDecimal.ZERO
        val code = (c as String?).orEmpty()
        when {
            busy -> ButtonState.LOADING
            // An amount above zero and a 3-character CVV are needed in both modes; for example,
            // amount 50 with CVV "12" stays disabled.
            typed <= BigDecimal.ZERO || code.length != 3 -> ButtonState.DISABLE
            // A selected saved card needs nothing more. The new-card number, expiry and terms box
            // count only when no card is selected.
            card != null -> ButtonState.ENABLE
            isCardNumberValid(n as String) && isExpiryValid(e as String) && agreed -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    init {
        viewModelScope.launch {
            // Only successful results update the icons; loading and error results are skipped,
            // which keeps the last list.
            CardImagesProvider(app.cms.repository.CMSRepositoryImpl(app.service.ExtraApiServices.instance, app.cache.io.CmsCacheIO()))
                .cardImages().filterIsInstance<Result.Success<List<String>>>().collect { icons.value = it.data }
        }
    }

    override fun refresh() {
        super.refresh()
        viewModelScope.launch {
            // Any failure gives an empty card list, which in turn sets the selection to null.
            val saved = runCatching { ApiServices.pocketApiService.getAssetData(0, 1).data?.cards }.getOrNull().orEmpty()
            cards.value = saved
            // The selection is the default card, else the card with the previous selection's id,
            // else the first card. For example, cards A and B with neither default and B selected
            // before keeps B. An empty list selects null, so nextButtonState then requires the
            // new-card fields.
            selected.value = saved.find { it.isDefault } ?: saved.find { it.id == selected.value?.id } ?: saved.firstOrNull()
            // A missing or failed restriction read falls back to 0, which is not NAME_TO_CONFIRM.
            restriction.value = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.getWithdrawRestriction().execute().body()?.data }.getOrNull()
            } ?: 0
        }
    }

    fun closeTips() {
        tips.value = false
    }

    fun showCvvTips() {
        outcome.value = resourceText(R.string.p05_card_cvv_tips)
    }

    /**
     * Re-reads the restriction, so nameConfirmState stops asking once the server no longer returns
     * 360.
     */
    fun onNameConfirmClick() = refresh()

    fun onCardNumberChanged(text: String) {
        // Keeps digits only, up to 19, so "4111 1111 1111 1111" is stored as its 16 digits.
        number.value = text.filter { it.isDigit() }.take(19)
    }

    fun onCardNumberFocusChanged(focused: Boolean) {
        numberFocused.value = focused
    }

    fun onExpiryChanged(text: String) {
        // Keeps digits only, up to 4, so "12/25" becomes "1225"; the slash is added back when the
        // body is built.
        expiry.value = text.filter { it.isDigit() }.take(4)
    }

    fun onExpiryFocusChanged(focused: Boolean) {
        expiryFocused.value = focused
    }

    fun onCvvChanged(text: String) {
        cvv.value = text
    }

    fun toggleSaveCard() {
        saveCard.value = !saveCard.value
    }

    fun toggleTerms() {
        terms.value = !terms.value
    }

    fun onUseNewCardClick() {
        // A tap is dropped while the one-slot buffer still holds an event that a collector has not
        // yet taken.
        newCardEvents.tryEmit(Unit)
    }

    /**
     * A card action counts as done only when the response body's bizCode is 10000.
     */
    fun setDefaultCard(card: AssetData.CardsBean?) = cardAction(card) { id ->
        ApiServices.pocketApiService.setDefaultAsset(id).execute().body()?.bizCode == 10000
    }

    fun deleteCard(card: AssetData.CardsBean?) = cardAction(card) { id ->
        ApiServices.pocketApiService.deleteAccount(id).execute().body()?.bizCode == 10000
    }

    private fun cardAction(card: AssetData.CardsBean?, call: (Int) -> Boolean) {
        // A null card does nothing and emits no state.
        val id = card?.id ?: return
        actionState.tryEmit(CardActionState.Loading)
        viewModelScope.launch {
            // An exception from the call counts as a failure, the same as any bizCode other than
            // 10000.
            val done = withContext(Dispatchers.IO) { runCatching { call(id) }.getOrDefault(false) }
            if (done) {
                actionState.tryEmit(CardActionState.Completed)
                // Success reloads the cards, so after a delete the selection moves to the next
                // candidate in refresh's order.
                refresh()
            } else {
                actionState.tryEmit(CardActionState.Failed)
            }
        }
    }

    /** Charges the selected saved card, else the new card typed in the form. */
    fun onNextClick() {
        val typed = amount.value.toBigDecimalOrNull() ?: return
        // The CVV is sent in both modes; a saved card is charged with it too.
        val code = cvv.value.orEmpty()
        val card = selected.value
        // The amount is scaled by 10000 and truncated, so 25.75 becomes 257500.
        val body = JSONObject().put("payAmount", typed.multiply(BigDecimal.valueOf(10000L)).toLong()).put("cvv", code)
        if (card != null) {
            // payChId is 1 for a saved card and 22 for a new card.
            body.put("bankAssetId", card.id).put("payChId", 1)
        } else {
            // Repeats nextButtonState's new-card checks and returns before submitting is set if
            // any of them fails.
            if (!isCardNumberValid(number.value) || !isExpiryValid(expiry.value) || !terms.value) return
            // An expiry of "0927" is sent as "09/27"; the length check in isExpiryValid guarantees
            // both substrings exist.
            body.put("cardNo", number.value).put("expiry", expiry.value.substring(0, 2) + "/" + expiry.value.substring(2))
                .put("saveCard", saveCard.value).put("payChId", 22)
        }
        submitting.value = true
        viewModelScope.launch {
            // A failed or refused card check ends here with the declined text, and no deposit is
            // requested.
            if (!passCardCheck(body)) {
                outcome.value = resourceText(R.string.p05_card_deposit_declined)
                submitting.value = false
                return@launch
            }
            // fetchDepositRecord sends the deposit; an exception becomes null and shows the
            // failure text.
            val response = runCatching { ApiServices.pocketApiService.fetchDepositRecord(body.toString()) }.getOrNull()
            outcome.value = when {
                response == null -> resourceText(R.string.p05_momo_deposit_failed)
                response.bizCode != 10000 || response.data == null -> (response.message ?: "").uiText()
                // Only status 20 is shown as done; any other status that comes with data shows the
                // declined text.
                response.data.status == 20 -> resourceText(R.string.p05_card_deposit_done)
                else -> resourceText(R.string.p05_card_deposit_declined)
            }
            submitting.value = false
            // Only a completed deposit clears the amount and CVV and reloads the cards; any other
            // outcome keeps the form as typed.
            if (response?.data?.status == 20) {
                amount.value = ""
                cvv.value = null
                refresh()
            }
        }
    }

    /**
     * The card's 3-D Secure check, where the processor asks for one (`card/verify`): the issuer's page
     * (`card/redirect`) is shown until the page is done with it, then the order's outcome is read (`card/verifyResult`).
     */
    private suspend fun passCardCheck(body: JSONObject): Boolean {
        val api = ApiServices.pocketApiService
        // Missing verify data, or a failed verify call, ends the check as failed.
        val order = withContext(Dispatchers.IO) {
            runCatching { api.verifyCard(body.toString()).execute().body()?.data }.getOrNull()
        } ?: return false
        // Unless support3ds is true, no issuer page is needed and the check passes at once.
        if (order.get("support3ds")?.asBoolean != true) return true
        val html = withContext(Dispatchers.IO) {
            runCatching { api.getCardRedirect(body.toString()).execute().body()?.data?.get("redirectResponseUrl")?.asString }.getOrNull()
        } ?: return false
        // Suspends until the page resumes the continuation with its outcome; cancelling
        // viewModelScope cancels this wait.
        val pageResult = suspendCancellableCoroutine<CardAuthResult> { webAuth.tryEmit(WebAuthContent(html, it)) }
        if (pageResult != CardAuthResult.Passed) return false
        // The orderId and txId from the verify response identify the check whose result is read
        // next.
        val ids = JSONObject().put("orderId", order.get("orderId")?.asString).put("txId", order.get("txId")?.asString)
        val result = withContext(Dispatchers.IO) {
            runCatching { api.getCardVerifyResult(ids.toString()).execute().body()?.data }.getOrNull()
        }
        // Only authenticated being true passes; missing data or a failed call counts as failing.
        return result?.get("authenticated")?.asBoolean == true
    }

    companion object {
        const val NAME_TO_CONFIRM = 360

        /**
         * Only the length is checked, with no checksum, so any 16 digits pass and 15 or 19 do not.
         */
        fun isCardNumberValid(digits: String) = digits.length == 16

        /** MMYY, a month 01-12 not past. */
        fun isExpiryValid(digits: String): Boolean {
            if (digits.length != 4) return false
            // The field keeps digits only, so both parts parse; the year is read as 2000 plus the
            // two digits.
            val month = digits.substring(0, 2).toInt()
            val year = 2000 + digits.substring(2).toInt()
            val now = Calendar.getInstance()
            // Calendar.MONTH is zero-based, hence the + 1. An expiry in the current month and year
            // is still valid, but the month before it is not. Months 00 and 13 fail the range
            // check.
            return month in 1..12 && (year > now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1)
        }
    }
}
