/*
 * Runs a mobile-money withdraw screen. It loads the withdrawable balance, the account balance, the
 * fee config and the supported channels, checks each typed amount against the limits and balances,
 * and emits a confirm event. init must run first because it sets the lateinit limits, display
 * strings, phone and audit status that onAmountChanged and onConfirm read. The loads run in
 * viewModelScope, and the config load chains into the asset load and then into channel selection.
 * Server amounts arrive multiplied by 10000 and are divided by scaleValue before display and
 * comparison.
 */
package com.elnetia.android.basepay.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paybill.AmountHint
import app.paybill.AmountUiState
import app.paybill.BalanceInfoUiState
import app.paybill.ChannelUIState
import app.paybill.ErrorDisplayState
import app.paybill.WithdrawEvent
import app.paybill.WithdrawInfoUiState
import app.util.AmountFormatter
import app.util3.DecimalMax
import app.util3.Outcome2 as Outcome
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.ApiError as SprThrowable
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.Range
import com.elnetia.android.gp.R
import data.source.AssetsSource
import data.source.ConsumableValue
import data.source.PaymentChannelSource
import data.source.WithdrawConfigSource
import fee.FeeCalculator
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ConnectException
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch
import payment.usecase.PaymentUseCase
import payment2.SealedCode

/**
 * Screen state leaves only through read-only LiveData, and each backing MutableLiveData is written
 * only inside this class.
 */
class TzMultiChannelMobileMoneyWithdrawViewModel(
    private val channelRepository: PaymentChannelSource,
    private val assetsInfoRepository: AssetsSource,
    private val commonWithdrawConfigRepository: WithdrawConfigSource,
    private val paymentUseCase: PaymentUseCase
) : ViewModel() {

    /**
     * Formats the min/max limit labels and the withdrawable-balance hint.
     */
    private val numberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }
    /**
     * Converts between scaled server units and displayed amounts, so 1507500 becomes 150.75.
     */
    private val scaleValue: BigDecimal
        get() = BigDecimal.valueOf(10000L)

    /**
     * Stays null until withdraw info loads with hasInfo; while null, onAmountChanged skips the
     * fee-adjusted balance and its hint.
     */
    private var withdrawBalance: BigDecimal? = null

    private val _channelInfo = MutableLiveData<ChannelUIState>()
    val channelInfo: LiveData<ChannelUIState> = _channelInfo

    private val _checkoutState = MutableLiveData<ConsumableValue<WithdrawEvent>>()
    val checkoutState: LiveData<ConsumableValue<WithdrawEvent>> = _checkoutState

    /**
     * Set only by selectChannel; onConfirm refuses to proceed while it is null or its show name is
     * empty.
     */
    private var currentChannel: ChannelAsset.Channel? = null

    /**
     * Starts with empty text, so the button mediator computes false until a valid amount is typed.
     */
    private val _amountInputState = MutableLiveData(AmountUiState("", 0))
    val amountInputState: LiveData<AmountUiState> = _amountInputState

    private val _maskedPhone = MutableLiveData<String>()
    val maskedPhone: LiveData<String> = _maskedPhone
    /**
     * Kept unmasked for the confirm event, while _maskedPhone holds the display form.
     */
    private lateinit var phoneNumber: String

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _buttonEnabled = MediatorLiveData<Boolean>()
    val buttonEnabled: LiveData<Boolean> = _buttonEnabled

    private val _withdrawInfoUiState = MutableLiveData<WithdrawInfoUiState>()
    val withdrawInfoUiState: LiveData<WithdrawInfoUiState> = _withdrawInfoUiState

    private val _balanceInfoUiState = MutableLiveData<BalanceInfoUiState>()
    val balanceInfoUiState: LiveData<BalanceInfoUiState> = _balanceInfoUiState

    private val _channelsState = MutableLiveData<ErrorDisplayState>(ErrorDisplayState.EmptyDisplay)
    val channelsState: LiveData<ErrorDisplayState> = _channelsState

    /**
     * Set from init's code and overwritten on each successful assets refresh; onConfirm continues
     * only when it is CodeZero.
     */
    private lateinit var auditStatus: SealedCode
    private lateinit var minWithdrawAmount: BigDecimal
    private lateinit var maxWithdrawAmount: BigDecimal
    private lateinit var displayMinWithdrawAmount: String
    private lateinit var displayMaxWithdrawAmount: String
    /**
     * Fee inputs keep these zero or empty defaults when the config load fails or omits a field.
     */
    private var feeAmount = BigDecimal.ZERO
    private var feeFree = BigDecimal.ZERO
    private var drawRanges: MutableList<Range> = mutableListOf()
    private var inputAmount = BigDecimal.ZERO

    init {
        _buttonEnabled.value = false
        // The button is on only when the text is non-blank and the hint is BlankAmountHint,
        // meaning every limit and balance check in onAmountChanged passed.
        _buttonEnabled.addSource(_amountInputState, {
            _buttonEnabled.value =
                it.amountDisplay.isNotBlank() && it.errorHintDisplay is AmountHint.BlankAmountHint
        })
    }

    /**
     * Limits, display strings and phone are assigned before any load starts. Calling
     * onAmountChanged or onConfirm before init throws UninitializedPropertyAccessException on the
     * lateinit fields.
     */
    fun init(
        auditState: Int,
        phone: String,
        minWithdrawAmount: BigDecimal,
        maxWithdrawAmount: BigDecimal
    ) {
        this.auditStatus =
            SealedCode.fromCode(auditState)
        this.minWithdrawAmount = minWithdrawAmount
        this.maxWithdrawAmount = maxWithdrawAmount
        // The fraction is kept when formatting, so a limit of 1000.75 shows as
        // "1,000.75". Locale.US gives comma grouping and exactly two decimals.
        displayMinWithdrawAmount = numberFormat.format(minWithdrawAmount)
        displayMaxWithdrawAmount = numberFormat.format(maxWithdrawAmount)
        updatePhone(phone)
        handleWithdrawInfo()
        refreshAssetsInfo()
        loadWithdrawConfigAndChannelData()
    }

    private fun handleWithdrawInfo() {
        // A null payload posts nothing; a missing info flag or failure posts EMPTY. Otherwise, a
        // server value of 1507500 becomes a withdrawBalance of 150.75.
        paymentUseCase.getWithdrawInfo(viewModelScope) {
            when (it) {
                is Result.Loading -> {}
                is Result.Success -> {
                    it.data.data?.let { data ->
                        if (!data.hasInfo) {
                            _withdrawInfoUiState.value = WithdrawInfoUiState.EMPTY
                        } else {
                            withdrawBalance = BigDecimal(data.maxWithdrawAmount)
                                .divide(scaleValue, 2, RoundingMode.HALF_UP)
                            _withdrawInfoUiState.value =
                                WithdrawInfoUiState(
                                    AmountFormatter.format(withdrawBalance),
                                    data.message ?: ""
                                )
                        }
                    }
                }

                is Result.Failure -> {
                    _withdrawInfoUiState.value = WithdrawInfoUiState.EMPTY
                }
            }
        }
    }

    /**
     * Channels load only after the config succeeds, because the error branch returns before
     * loadMobileMoneyData and so the fee inputs are in place before any channel is chosen.
     */
    private fun loadWithdrawConfigAndChannelData() {
        viewModelScope.launch {
            when (val result = commonWithdrawConfigRepository.getWithdrawConfig()) {
                is Outcome.SuccessOutcome -> {
                    // Fields the config leaves null keep their earlier values.
                    result.value?.drawRanges?.let {
                        drawRanges = it
                    }
                    result.value?.feeAmount?.let { feeAmount = it }
                    result.value?.feeFree?.let { feeFree = it }
                }

                is Outcome.ErrorOutcome -> {
                    // A connection failure uses the default error display; any other failure uses
                    // the generic retry message.
                    _channelsState.value = if (result.cause is ConnectException) {
                        ErrorDisplayState.Error()
                    } else {
                        ErrorDisplayState.Error(
                            errorStringRes = R.string.common_feedback__something_went_wrong_please_try_again
                        )
                    }
                    return@launch
                }
            }
            loadMobileMoneyData()
        }
    }

    private fun loadMobileMoneyData() {
        // A null payload or a failure shows the refresh error. A null mobile-money list is passed
        // on as empty, so pullChannels falls back to the default channel name.
        paymentUseCase.getBankAssets(viewModelScope, 4, 2) {
            when (it) {
                is Result.Loading -> {}
                is Result.Success -> {
                    val mobileMoneyList = it.data.data
                    if (mobileMoneyList == null) {
                        _channelsState.value = ErrorDisplayState.Error(
                            errorStringRes = R.string.common_feedback__failed_to_load_data_please_refresh_the_page
                        )
                    } else {
                        pullChannels(mobileMoneyList.mobileMoneys ?: emptyList())
                    }
                }

                is Result.Failure -> {
                    _channelsState.value = ErrorDisplayState.Error(
                        errorStringRes = R.string.common_feedback__failed_to_load_data_please_refresh_the_page
                    )
                }
            }
        }
    }

    /**
     * Cleans the text, recomputes the fee and the fee-adjusted withdrawable amount, picks one
     * hint, then publishes text, cursor and hint together. A lone "0" is treated like empty input
     * and clears the field.
     */
    fun onAmountChanged(amountText: String) {
        var enableText = amountText
        var enableCursor = enableText.length
        if (enableText.isEmpty() || enableText == "0") {
            inputAmount = BigDecimal.ZERO
            _amountInputState.value = AmountUiState(
                "", 0, errorHint = AmountHint.BlankAmountHint
            )
            return
        }
        if (enableText.startsWith('.')) {
            // Text starting with a dot gets a leading 0, so ".5" becomes "0.5".
            enableText = "0$enableText"
            enableCursor = 2
        }
        // The decimals are cut before the extra dots are removed, so "1.2.3" first becomes "1.2."
        // and then "1.2".
        val dotPosition = enableText.indexOf('.')

        if (dotPosition != -1) {
            // Check decimal places
            val decimalsPart = enableText.length - 1 - dotPosition
            if (decimalsPart > 2) {
                // Extra decimals are cut, not rounded, so "1.239" becomes "1.23".
                enableText = enableText.substring(0, dotPosition + 2 + 1)
                enableCursor = enableText.length
            }
            // Any dot after the first is dropped, so "1.2." and "1..2" become "1.2".
            if (dotPosition != enableText.lastIndexOf('.')) {
                enableText = enableText.substring(0, dotPosition + 1) + enableText.substring(dotPosition + 1).replace(".", "")
                enableCursor = enableText.length
            }
        }
        // BigDecimal throws NumberFormatException on text it cannot parse. The fee below passes
        // inputAmount scaled by 10000, so 150.75 is sent as 1507500.
        inputAmount = BigDecimal(enableText)

        // Calculate withdrawal fee
        val feeAmount = FeeCalculator.calculateFee(
            40,
            inputAmount.multiply(scaleValue).toLong(),
            feeFree.toLong(),
            feeAmount.toLong(),
            drawRanges
        )
        // This is the fee converted back to display units: a calculated fee of 25000 gives 2.50.
        val totalAmount = BigDecimal(feeAmount).divide(
            scaleValue,
            2, RoundingMode.HALF_UP
        )
        // Calculate current balance
        val tempBalance = withdrawBalance
        // The balance is recomputed from withdrawBalance on every keystroke rather than from the
        // last shown value, so the fee is never subtracted twice.
        val info = withdrawInfoUiState.value
        var currentBalance: BigDecimal? = null
        if (tempBalance != null && info != null) {
            // With 150.75 withdrawable and a 2.50 fee, 148.25 is shown; a negative result shows as
            // zero.
            currentBalance = tempBalance.subtract(totalAmount)
            _withdrawInfoUiState.value = info.copy(
                displayMaxWithdrawableAmount =
                AmountFormatter.format(DecimalMax.max(currentBalance, BigDecimal.ZERO))
            )
        }

        // The first matching case wins. With limits of 1000 and 5000000, an input of 500 gets the
        // minimum label even if the balance would cover it.
        val hint = when {
            inputAmount > maxWithdrawAmount ->
                AmountHint.MaxAmountLabel(displayMaxWithdrawAmount)

            inputAmount < minWithdrawAmount ->
                AmountHint.MinAmountLabel(displayMinWithdrawAmount)

            // This check applies only when the account balance is loaded and not the empty state;
            // otherwise it yields false and falls through.
            balanceInfoUiState.value?.takeIf { it != BalanceInfoUiState.getEmpty() }?.let { balance ->
                inputAmount > balance.amount
            } ?: false -> {
                AmountHint.BlankMinAmountHint
            }

            // With 148.25 left after the fee, typing 149 shows a hint of "148.25".
            currentBalance != null && inputAmount > currentBalance -> {
                val displayBalance = DecimalMax.max(currentBalance, BigDecimal.ZERO)
                AmountHint.WithdrawableBalanceHint(numberFormat.format(displayBalance))
            }

            else -> {
                AmountHint.BlankAmountHint
            }
        }

        // Publishing here also re-evaluates buttonEnabled through the mediator.
        _amountInputState.value = AmountUiState(enableText, enableCursor, hint)
    }

    private fun updatePhone(phone: String) {
        phoneNumber = phone
        // Only all-digit numbers longer than five characters are masked. Every digit with two
        // digits before it and three after it becomes a star, so "0712345678" shows as
        // "07*****678".
        _maskedPhone.value = if (TextUtils.isDigitsOnly(phone) && phone.length > 5)
            phone.replace("""(?<=\d{2})\d(?=\d{3})""".toRegex(), "*")
        else
            phone
    }

    // Retrieve channels for TZ
    private fun pullChannels(mobileMoneys: List<AssetData.MobileBean>) {
        // Success marks the channel area idle even when the list is null or empty, and in that
        // case no channel is selected.
        viewModelScope.launch {
            when (val r = channelRepository.getSupportedWithdrawChannelList()) {
                is Outcome.SuccessOutcome -> {
                    _channelsState.value = ErrorDisplayState.IdleDisplay
                    // The first mobile-money entry's channel is matched against send names, taking
                    // the last match's show name. Without a match, "Tigo" is looked up by show
                    // name, then the first channel is used; index 0 exists because empty lists
                    // became null above.
                    r.value?.entityList?.ifEmpty { null }?.let { channelList ->
                        val matchedChannelName = mobileMoneys.firstOrNull()?.takeIf {
                            !it.channel.isNullOrEmpty()
                        }?.let { mobileMoney ->
                            channelList.lastOrNull { it.channelSendName == mobileMoney.channel }?.channelShowName?.ifEmpty { null }
                        }
                        val channelName = matchedChannelName ?: "Tigo"
                        val selectedChannel =
                            channelList.firstOrNull { it.channelShowName == channelName } ?: channelList[0]
                        selectChannel(selectedChannel)
                    }
                }

                is Outcome.ErrorOutcome -> {
                    val error = r.cause
                    // An ApiError shows its message followed by its business code in parentheses.
                    _channelsState.value = if (error is SprThrowable) {
                        ErrorDisplayState.Error(error.errMsg + " (${error.bizCode})")
                    } else {
                        ErrorDisplayState.Error()
                    }
                }
            }
        }
    }

    /**
     * Public so the screen can reload the balance. Success also refreshes auditStatus; failure
     * posts the empty state, which onConfirm treats as no balance.
     */
    fun refreshAssetsInfo() {
        viewModelScope.launch {
            when (val resp = assetsInfoRepository.getAssetsInfo()) {
                is Outcome.SuccessOutcome -> {
                    resp.value?.let {
                        // Dividing by 10000 always has an exact decimal result, so the unscaled
                        // divide cannot throw; 1507500 gives 150.75.
                        val balance = BigDecimal.valueOf(it.balance)
                            .divide(scaleValue)
                        _balanceInfoUiState.value = BalanceInfoUiState(
                            AmountFormatter.format(it.balance),
                            balance
                        )
                        auditStatus =
                            SealedCode.fromCode(it.auditStatus)
                    }
                }

                is Outcome.ErrorOutcome -> {
                    _balanceInfoUiState.value = BalanceInfoUiState.getEmpty()
                }
            }
        }
    }

    /**
     * Also callable from the UI to switch channel; a null icon URL is published as an empty
     * string.
     */
    fun selectChannel(channel: ChannelAsset.Channel) {
        currentChannel = channel
        _channelInfo.value = ChannelUIState(
            channel.channelShowName,
            channel.channelIconResId,
            channel.channelIconUrl ?: ""
        )
    }

    /**
     * Checks run in a fixed order — audit status, minimum amount, loaded balance, then channel —
     * and the first failure stops. A missing channel is reported as an audit event with Code13.
     */
    fun onConfirm() {
        if (auditStatus != SealedCode.CodeZero) {
            _checkoutState.value = ConsumableValue(WithdrawEvent.ErrorAuditStateEvent(auditStatus))
            return
        }

        if (inputAmount < minWithdrawAmount) {
            _amountInputState.value?.let {
                _amountInputState.value = it.copy(
                    errorHint = AmountHint.MinAmountLabel(displayMinWithdrawAmount)
                )
            }
            return
        }

        val balanceValue = balanceInfoUiState.value
        if (balanceValue == null || balanceValue == BalanceInfoUiState.getEmpty()) {
            _amountInputState.value?.let {
                _amountInputState.value = it.copy(
                    errorHint = AmountHint.NoAmountHint
                )
            }
            return
        }

        val channelName = currentChannel?.channelShowName
        if (channelName.isNullOrEmpty()) {
            _checkoutState.value =
                ConsumableValue(WithdrawEvent.ErrorAuditStateEvent(SealedCode.Code13))
            return
        }

        _loading.value = true
        // This uses the account balance: 200.00 minus 150.75 sends "49.25".
        val remaining = balanceValue.amount.subtract(inputAmount).toString()
        _checkoutState.value = ConsumableValue(
            WithdrawEvent.ConfirmWithdrawEvent(
                amount = inputAmount.toString(),
                remain = remaining,
                phoneNumber = phoneNumber,
                channelShowName = currentChannel!!.channelShowName,
                channelSendName = currentChannel!!.channelSendName,
                payChId = currentChannel!!.payChId
            )
        )
        _loading.value = false
    }
}
