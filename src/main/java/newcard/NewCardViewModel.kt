/*
 * Holds the new-card form as separate state flows and derives from them everything the dialog
 * draws: per-field error flags, the amount's error, the button state and the card logos. The
 * change and toggle methods only write the raw flows. Validity is recomputed by valid() both for
 * the button flow and for the synchronous cardInputState. submit() checks that state, posts a JSON
 * deposit request, turns the answer into text under the amount and clears the card fields after
 * status 20.
 */
package newcard

import amountfield.AmountFieldBinder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryManager
import app.service.ApiServices
import app.ui.button.ButtonState
import cardform.CardNumberState
import cardform.ExpiryState
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common.uitext.UiText
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import payment.cardimages.CardImagesProvider
import texts.resourceText
import texts.uiText
import viewmodel.DepositCardViewModel
import java.math.BigDecimal

/**
 * The new card dialog of the card deposit page: the card typed (number, expiry MM/YY, CVV), saved and made the
 * default when asked, the amount (at least the deposit's lower limit, quick adds), and the deposit charged to it as a
 * bank trade (`bankTrades/bankTrade`); the dialog closes once a valid card is sent, the charge goes on here.
 */
class NewCardViewModel : ViewModel() {

    data class AmountLimits(val lower: BigDecimal?, val upper: BigDecimal?)
    data class CardInputState(val isValid: Boolean)
    data class SubmitState(val isSubmitting: Boolean)
    data class QuickAddingState(val values: List<BigDecimal>, val isVisible: Boolean)

    /**
     * Raw inputs: each public flow below is derived from them, so writing one of these updates
     * every dependent state together.
     */
    private val number = MutableStateFlow("")
    private val numberFocused = MutableStateFlow(false)
    private val expiry = MutableStateFlow("")
    private val expiryFocused = MutableStateFlow(false)
    private val cvvText = MutableStateFlow<String?>(null)
    private val saveCard = MutableStateFlow(true)
    private val setAsDefault = MutableStateFlow(false)
    private val amount = MutableStateFlow("")
    private val submitting = MutableStateFlow(false)
    private val outcome = MutableStateFlow<UiText?>(null)

    val currency: String = CountryManager.getCurrencyCode()
    val cardNumberHint: UiText = resourceText(R.string.p05_card_number_hint)

    val amountLimits: Flow<Results<AmountLimits>> = flowOf(Results.Success(AmountLimits(MIN_AMOUNT, MAX_AMOUNT)))
    val cardNumberState: Flow<CardNumberState> = number.map { CardNumberState(it) }
    /**
     * The error shows only once the field has lost focus and holds something, so a half-typed
     * number is not flagged while it is being typed.
     */
    val cardNumberInvalid: Flow<Boolean> = combine(number, numberFocused) { n, f -> !f && n.isNotEmpty() && !DepositCardViewModel.isCardNumberValid(n) }
    val expiryState: Flow<ExpiryState> = expiry.map { ExpiryState(it) }
    val expiryInvalid: Flow<Boolean> = combine(expiry, expiryFocused) { e, f -> !f && e.isNotEmpty() && !DepositCardViewModel.isExpiryValid(e) }
    val cvv: Flow<String?> = cvvText
    val isSaveCardSelected: Flow<Boolean> = saveCard
    val isSetAsDefault: Flow<Boolean> = setAsDefault

    /** The amount's error: below or above the deposit's limits, or the last charge's outcome. */
    val amountFieldState: Flow<UiText?> = combine(amount, outcome) { a, sent ->
        val typed = a.toBigDecimalOrNull()
        // Limit errors win over the charge outcome. An amount that does not parse shows neither
        // limit error, only the outcome.
        when {
            typed != null && typed < MIN_AMOUNT -> resourceText(R.string.p05_card_amount_too_low)
            typed != null && typed > MAX_AMOUNT -> resourceText(R.string.p05_card_amount_too_high)
            else -> sent
        }
    }
    val amountInputState: Flow<AmountFieldBinder.State> = amount.map { AmountFieldBinder.State(it) }
    /**
     * The inner combine recomputes validity from the four inputs. The outer one lets a running
     * charge show LOADING regardless of validity.
     */
    val buttonState: Flow<ButtonState> = combine(combine(number, expiry, cvvText, amount) { n, e, c, a -> valid(n, e, c, a) }, submitting) { ok, busy ->
        if (busy) ButtonState.LOADING else if (ok) ButtonState.ENABLE else ButtonState.DISABLE
    }
    /**
     * Only successful logo results pass. Loading and error results from the provider are dropped,
     * so the flow emits nothing until a success.
     */
    val cardLogos: Flow<List<String>> =
        CardImagesProvider(app.cms.repository.CMSRepositoryImpl(app.service.ExtraApiServices.instance, app.cache.io.CmsCacheIO()))
            .cardImages().filterIsInstance<Result.Success<List<String>>>().map { it.data }
    val quickAddingState: Flow<QuickAddingState> = flowOf(QuickAddingState(QUICK_ADD_AMOUNTS, true))

    val cardInputState: CardInputState get() = CardInputState(valid(number.value, expiry.value, cvvText.value, amount.value))
    val submitState: SubmitState get() = SubmitState(submitting.value)

    fun onCardNumberChanged(text: String) {
        // Keeps digits only, at most 19, so pasted spaces or dashes vanish: "4111 1111-1111 1111"
        // becomes 16 digits.
        number.value = text.filter { it.isDigit() }.take(19)
    }

    fun onCardNumberFocusChanged(focused: Boolean) {
        numberFocused.value = focused
    }

    fun onExpiryChanged(text: String) {
        // Keeps up to four digits with any slash removed. submit() puts the slash back after the
        // second digit.
        expiry.value = text.filter { it.isDigit() }.take(4)
    }

    fun onExpiryFocusChanged(focused: Boolean) {
        expiryFocused.value = focused
    }

    fun onCvvChanged(text: String) {
        cvvText.value = text
    }

    fun onAmountChanged(text: String) {
        amount.value = text
    }

    fun toggleSaveCard() {
        saveCard.value = !saveCard.value
        if (!saveCard.value) setAsDefault.value = false
    }

    /** The text beside the box toggles it too. */
    fun toggleSaveCardFromText() = toggleSaveCard()

    /** Only a saved card can be the default, so making it the default saves it. */
    fun toggleSetCardAsDefault() {
        setAsDefault.value = !setAsDefault.value
        if (setAsDefault.value) saveCard.value = true
    }

    fun onQuickAddingClick(value: BigDecimal, onAdded: () -> Unit) {
        // A blank or unparseable amount counts as zero. Tapping 500 on an empty field gives "500",
        // and tapping 1000 on "100" gives "1100". toPlainString keeps the text free of exponent
        // notation.
        amount.value = ((amount.value.toBigDecimalOrNull() ?: BigDecimal.ZERO) + value).toPlainString()
        onAdded()
    }

    /** Charges the typed card; nothing is sent while the form is not valid or a charge is under way. */
    fun submit() {
        if (!cardInputState.isValid || submitting.value) return
        val digits = expiry.value
        // payAmount is the amount times 10000 as a whole number, so 150 goes out as 1500000. The
        // expiry goes out as its first two digits, a slash and the rest.
        val body = JSONObject()
            .put("payAmount", amount.value.toBigDecimal().multiply(BigDecimal.valueOf(10000L)).toLong())
            .put("cardNo", number.value).put("expiry", digits.substring(0, 2) + "/" + digits.substring(2))
            .put("cvv", cvvText.value).put("saveCard", saveCard.value).put("setDefault", setAsDefault.value).put("payChId", 22)
        viewModelScope.launch {
            submitting.value = true
            // Any exception from the call becomes null and is reported as a failed deposit rather
            // than thrown.
            val response = runCatching { ApiServices.pocketApiService.fetchDepositRecord(body.toString()) }.getOrNull()
            outcome.value = when {
                response == null -> resourceText(R.string.p05_momo_deposit_failed)
                // A business code other than 10000, or a missing data part, shows the server's own
                // message, which is empty when it sent none.
                response.bizCode != 10000 || response.data == null -> (response.message ?: "").uiText()
                response.data.status == 20 -> resourceText(R.string.p05_card_deposit_done)
                else -> resourceText(R.string.p05_card_deposit_declined)
            }
            submitting.value = false
            // Only a charge with status 20 clears the card fields. The amount and the save and
            // default choices stay for another deposit.
            if (response?.data?.status == 20) {
                number.value = ""
                expiry.value = ""
                cvvText.value = null
            }
        }
    }

    /**
     * Requires all of these: a card number and expiry passing the deposit page's checks, a CVV of
     * exactly three digits, and an amount from 100 to 9999999 inclusive. An unparseable amount
     * fails at once.
     */
    private fun valid(n: String, e: String, c: String?, a: String): Boolean {
        val typed = a.toBigDecimalOrNull() ?: return false
        return DepositCardViewModel.isCardNumberValid(n) && DepositCardViewModel.isExpiryValid(e) &&
            c.orEmpty().matches(Regex("\\d{3}")) && typed >= MIN_AMOUNT && typed <= MAX_AMOUNT
    }

    companion object {
        private val MIN_AMOUNT = BigDecimal(100)
        private val MAX_AMOUNT = BigDecimal(9999999)
        private val QUICK_ADD_AMOUNTS = listOf(100, 500, 1000, 5000, 10000).map { BigDecimal(it) }
    }
}
