/*
 * Drives a mobile-money withdrawal screen. It masks the phone number and loads four things in
 * parallel: withdraw config, the selected channel, disabled-payment entries and the balance. As
 * the user types, it checks the amount against the min, max, account balance and withdrawable
 * balance minus fee, and on submit it emits a confirm event. initWithdraw must run first because
 * it fills the lateinit fields and starts fetchWithdrawInfo and getData. onAmountChanged uses fee
 * config, channel, withdrawBalance and balance once those loads have stored them. Until then the
 * fee is zero and the balance checks are skipped.
 */
package com.elnetia.android.basepay.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.basepay.data.DisablePaymentData
import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.data.Range
import com.elnetia.android.gp.R
import app.util.AmountFormatter
import app.paybill.AmountHint
import app.paybill.AmountUiState
import app.paybill.BalanceInfoUiState
import app.paybill.ChannelUIState
import app.paybill.ErrorDisplayState
import app.paybill.WithdrawEvent
import app.paybill.WithdrawInfoUiState
import app.util3.DecimalMax.max
import app.util3.Outcome2.ErrorOutcome
import app.util3.Outcome2.SuccessOutcome
import data.source.AccountInfoSource
import data.source.AssetsSource
import data.source.ConsumableValue
import data.source.DisablePaymentSource
import data.source.PaymentChannelSource
import data.source.WithdrawConfigSource
import fee.FeeCalculator
import payment.usecase.PaymentUseCase
import payment2.SealedCode
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ConnectException
import java.text.NumberFormat
import java.util.Locale

class TzMobileMoneyWithdrawViewModel(
    private val channelRepository: PaymentChannelSource,
    private val accountInfoRepository: AccountInfoSource,
    private val assetsInfoRepository: AssetsSource,
    private val commonWithdrawConfigRepository: WithdrawConfigSource,
    private val disablePaymentDataRepository: DisablePaymentSource,
    private val paymentUseCase : PaymentUseCase
): ViewModel() {
    private lateinit var phone: String
    private val _displayPhone = MutableLiveData<String>()
    val displayPhone : LiveData<String> = _displayPhone

    private lateinit var channelName: String
    private val _channelUiState = MutableLiveData<ChannelUIState>()
    val channelUiState: LiveData<ChannelUIState> = _channelUiState

    private val _withdrawEvent = MutableLiveData<ConsumableValue<WithdrawEvent>>()
    val withdrawEvent: LiveData<ConsumableValue<WithdrawEvent>> = _withdrawEvent

    /**
     * Factor between raw amounts from the sources and display amounts; a raw balance of 1234500
     * becomes 123.45.
     */
    private fun amountScale() : BigDecimal {
        return BigDecimal.valueOf(10000)
    }

    /**
     * Starts with empty text and the cursor at 0 until the first onAmountChanged call.
     */
    private val _amountUiState = MutableLiveData<AmountUiState>(AmountUiState("",0))
    val amountUiState : LiveData<AmountUiState> = _amountUiState

    private val _loading = MutableLiveData<Boolean>()
    val loading : LiveData<Boolean> = _loading

    /**
     * True only when the amount text is non-blank and the hint is BlankAmountHint, so any min, max
     * or balance hint disables submit.
     */
    private val _submitEnabled = MediatorLiveData<Boolean>().apply {
        setValue(false)
        addSource(amountUiState) {
            setValue(it.amountDisplay.isBlank().not()
                    && it.errorHintDisplay is AmountHint.BlankAmountHint)
        }
    }
    val submitEnabled :LiveData<Boolean> = _submitEnabled

    private val _withdrawInfo = MutableLiveData<WithdrawInfoUiState>()
    val withdrawInfo : LiveData<WithdrawInfoUiState> = _withdrawInfo

    private val _balanceInfo = MutableLiveData<BalanceInfoUiState>()
    val balanceInfo : LiveData<BalanceInfoUiState>  = _balanceInfo

    private val _errorDisplay =  MutableLiveData<ErrorDisplayState>(ErrorDisplayState.EmptyDisplay)
    val errorDisplay : LiveData<ErrorDisplayState> = _errorDisplay

    private val _disablePayment =  MutableLiveData<ConsumableValue<DisablePaymentData>>()
    val disablePayment : LiveData<ConsumableValue<DisablePaymentData>> = _disablePayment

    /**
     * Fee config defaults to zero or empty; getData overwrites each value only when the config
     * returns a non-null one.
     */
    private var feeAmount = BigDecimal.ZERO
    private var feeFree = BigDecimal.ZERO
    private var drawRanges: List<Range> =  mutableListOf()

    /**
     * Last parsed amount in display units; reset to zero for empty or "0" input.
     */
    private var inputAmount = BigDecimal.ZERO
    private lateinit var minWithdrawAmount: BigDecimal
    private lateinit var maxWithdrawAmount: BigDecimal

    private lateinit var displayMinWithdrawAmount :String
    private lateinit var displayMaxWithdrawAmount :String
    /**
     * Formats with exactly two decimals and US grouping, e.g. 1500 becomes "1,500.00".
     */
    private val numberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    /**
     * onSubmit refuses to proceed for any value other than CodeZero; the balance loads update it
     * from auditStatus.
     */
    private var withdrawCode: SealedCode = SealedCode.CodeZero

    /**
     * Stays null until withdraw info arrives with hasInfo set; while it is null, the
     * withdrawable-balance check in onAmountChanged is skipped.
     */
    private var withdrawBalance :BigDecimal ?= null
    private var paymentChannel  :PaymentChannel ? = null

    private fun getData() {
        viewModelScope.launch {
            // All four requests start at once but are awaited in this order, so a config failure
            // returns before the channel, disable and asset results are applied.
            val drawConfig = async { commonWithdrawConfigRepository.getWithdrawConfig() }
            val channels = async { channelRepository.getChannelsByChannelName(channelName) }
            val assets = async { assetsInfoRepository.getAssetsInfo() }
            val disablePayment = async{ disablePaymentDataRepository.getDisablePaymentDataList() }

            when(val resDrawConfig =  drawConfig.await()){
                is SuccessOutcome -> {
                    resDrawConfig.value?.let {
                        it.drawRanges?.let { list -> drawRanges = list }
                        it.feeAmount?.let { fee -> feeAmount = fee }
                        it.feeFree?.let { e -> feeFree = e }
                    }
                }
                is ErrorOutcome -> {
                    // A connection failure shows the default error; every other failure shows the
                    // generic retry message.
                    if (resDrawConfig.cause is ConnectException) {
                        _errorDisplay.setValue(ErrorDisplayState.Error())
                    } else {
                        _errorDisplay.setValue(ErrorDisplayState.Error(errorStringRes = R.string.common_feedback__something_went_wrong_please_try_again))
                    }
                    return@launch
                }
            }

            // Only the channel marked selected is used; without one the screen stays in the error
            // state.
            val channelData = channels.await().find { it.isSelected }
            if(channelData == null){
                _errorDisplay.setValue(ErrorDisplayState.Error(errorStringRes = R.string.common_feedback__something_went_wrong_please_try_again))
                return@launch
            }

            _channelUiState.setValue(
                ChannelUIState(
                displayChannelName = channelData.displayName,
                channelIconResourceId = channelData.iconResourceId,
                channelIconUrl = ""
            ))
            paymentChannel = channelData


            val resDisablePayment = disablePayment.await()
            when(resDisablePayment){
                is SuccessOutcome -> {
                    // Matched to the selected channel by payChId and wrapped in ConsumableValue so
                    // the observer handles it once.
                    resDisablePayment.value?.find { it.chId == channelData.payChId }?.let {
                        _disablePayment.setValue(ConsumableValue(it))
                    }
                }
                is ErrorOutcome -> {}
            }

            when(val resAssets = assets.await()){
                is SuccessOutcome -> {
                    resAssets.value?.let {
                        // Dividing by 10000 always terminates, so divide without a scale cannot
                        // throw here.
                        val balanceAmount = BigDecimal.valueOf(it.balance).divide(amountScale())
                        _balanceInfo.setValue( BalanceInfoUiState(
                            displayBalance = AmountFormatter.format(it.balance),
                            amount = balanceAmount
                        ))
                        withdrawCode = SealedCode.fromCode(it.auditStatus)

                    }
                }
                is ErrorOutcome -> {
                    _balanceInfo.setValue(BalanceInfoUiState.getEmpty())
                }
            }

            // Reached only when the config succeeded and a channel was found; disable-list or
            // asset failures do not block it.
            _errorDisplay.setValue(ErrorDisplayState.IdleDisplay)

        }
    }

    private fun fetchWithdrawInfo(){
        // Runs independently of getData, so either may finish first; onAmountChanged works with
        // whatever has arrived.
        paymentUseCase.getWithdrawInfo(viewModelScope){ result ->
            when(result){
                is Result.Success -> {
                    val withdrawInfo = result.data.data
                    withdrawInfo?.let {
                        // Without info the withdrawable amount is shown as empty and
                        // withdrawBalance keeps its previous value.
                        if(it.hasInfo.not()){
                            _withdrawInfo.setValue(WithdrawInfoUiState.EMPTY)
                            return@getWithdrawInfo
                        }
                        // Raw 1234567 becomes 123.46 (123.4567 rounded half-up to two places).
                        withdrawBalance = BigDecimal(it.maxWithdrawAmount).divide(amountScale(), 2, RoundingMode.HALF_UP)
                        _withdrawInfo.setValue(
                            WithdrawInfoUiState(
                                displayMaxWithdrawableAmount = AmountFormatter.format(withdrawBalance),
                                hint = it.message
                            )
                        )
                    }
                }
                is Result.Failure -> {
                    _withdrawInfo.setValue(WithdrawInfoUiState.EMPTY)
                }
                is Result.Loading -> {}
            }
        }

    }

    private fun setPhone(phone: String) {
        this.phone = phone
        // Mask the middle digits, keeping the first two and the last three
        _displayPhone.setValue(if(TextUtils.isDigitsOnly(phone) && phone.length > 5){
            // The lookarounds test the original string, so "0712345678" becomes "07*****678".
            // Non-digit or short numbers are shown unchanged.
            Regex("(?<=\\d{2})\\d(?=\\d{3})").replace(phone, "*")
        } else{
            phone
        })
    }

    /**
     * Must be called before onAmountChanged or onSubmit, which read the lateinit fields set here.
     */
    fun initWithdraw(phone: String, channelName: String, minWithdrawAmount: BigDecimal, maxWithdrawAmount : BigDecimal){
        this.channelName = channelName

        this.minWithdrawAmount = minWithdrawAmount
        this.maxWithdrawAmount = maxWithdrawAmount

        // toLong drops the fraction, so 1000.50 is displayed as "1,000.00".
        displayMinWithdrawAmount= numberFormat.format(minWithdrawAmount.toLong())
        displayMaxWithdrawAmount = numberFormat.format(maxWithdrawAmount.toLong())

        val accountInfo = accountInfoRepository.getAccountInfo()
        // Without an account id it stops before setting the phone or starting any load.
        if(accountInfo?.accountId == null){
            _errorDisplay.setValue(ErrorDisplayState.Error(errorStringRes = R.string.common_feedback__something_went_wrong_please_try_again))
            return
        }

        setPhone(phone)

        fetchWithdrawInfo()

        getData()
    }

    fun onAmountChanged(amountText : String){
        var cachedAmountDisplay = amountText
        var selectionStart = amountText.length
        // Blank hint with blank text leaves submit disabled.
        if (amountText.isEmpty() || amountText == "0") {
            inputAmount = BigDecimal.ZERO
            _amountUiState.setValue(AmountUiState("",0, AmountHint.BlankAmountHint))
            return
        }

        // "." becomes "0." with the cursor after the dot.
        if(amountText.startsWith('.')){
            cachedAmountDisplay = "0$cachedAmountDisplay"
            selectionStart = 2
        }

        // Cleans the typed text before parsing. "12.345" becomes "12.34", and any dot after the
        // first is dropped ("12.3." and "12..3" become "12.3").
        val dotIndex = cachedAmountDisplay.indexOf('.')
        if(dotIndex != -1){
            if(cachedAmountDisplay.length - 1 - dotIndex > 2){
                cachedAmountDisplay = cachedAmountDisplay.substring(0, dotIndex +2+1)
                selectionStart = cachedAmountDisplay.length
            }
            if(dotIndex != cachedAmountDisplay.lastIndexOf('.')){
                cachedAmountDisplay = cachedAmountDisplay.substring(0, dotIndex + 1) + cachedAmountDisplay.substring(dotIndex + 1).replace(".", "")
                selectionStart = cachedAmountDisplay.length
            }
        }

        inputAmount = BigDecimal(cachedAmountDisplay)

        val fee = paymentChannel?.let {
            // The fee is computed in raw units: 12.34 is passed as 123400 (toLong truncates beyond
            // four decimals). The result is scaled back to two decimals half-up. With no channel
            // yet the fee is zero.
            val feeCalculateRes = FeeCalculator.calculateFee(it.payChId, inputAmount.multiply(amountScale()).toLong(), feeFree.toLong(), feeAmount.toLong(), drawRanges)
            BigDecimal(feeCalculateRes).divide(amountScale(), 2, BigDecimal.ROUND_HALF_UP)
        } ?: BigDecimal.ZERO


        // 计算最大可提
        var balance = withdrawBalance?.let {
            val withdrawInfoUiState = _withdrawInfo.value ?: return@let null
            // On every keystroke the shown withdrawable amount becomes withdrawBalance minus fee,
            // floored at zero for display only. balance keeps the unfloored value, e.g. 100.00 and
            // fee 1.50 gives 98.50. If withdraw info state is absent, balance is null.
            val withFee = it.subtract(fee)
            val availableBalance = max(withFee, BigDecimal.ZERO)
            _withdrawInfo.setValue(withdrawInfoUiState.copy(
                displayMaxWithdrawableAmount = AmountFormatter.format(availableBalance)
            ))
            withFee
        }

        // Min & Max amount hint
        val errorHint = when {
            // Checks run in order: max, then min, then account balance, then withdrawable balance;
            // only the first failing one is shown.
            inputAmount > maxWithdrawAmount -> AmountHint.MaxAmountLabel(displayMaxWithdrawAmount)
            inputAmount < minWithdrawAmount -> AmountHint.MinAmountLabel(displayMinWithdrawAmount)
            else -> {
                // Balance alert
                val accountBalance = _balanceInfo.value?.takeIf { it != BalanceInfoUiState.getEmpty()}?.amount
                // An empty balance state counts as unknown, so this check is skipped when the
                // asset load failed.
                if(accountBalance != null && inputAmount > accountBalance){
                    AmountHint.BlankMinAmountHint
                }else{
                    // Withdrawable balance alert
                    balance = balance?.takeIf { inputAmount > it }?.let { max(it, BigDecimal.ZERO) }
                     if(balance != null){
                        AmountHint.WithdrawableBalanceHint(numberFormat.format(balance))
                    } else{
                        AmountHint.BlankAmountHint
                    }
                }
            }
        }

        // The cleaned text and cursor are pushed back so the field shows the corrected input, and
        // submitEnabled recomputes from this state.
        _amountUiState.setValue( AmountUiState(
            amountText = cachedAmountDisplay,
            selectionIndex = selectionStart,
            errorHint = errorHint
        ))
    }

    /**
     * Reloads the assets info and updates the balance state.
     */
    fun refreshAssetsInfo() {
        viewModelScope.launch {
            // Same balance and audit-code handling as in getData. On failure the balance becomes
            // empty, which makes onSubmit show NoAmountHint.
            when(val resAssetsInfo = assetsInfoRepository.getAssetsInfo()){
                is SuccessOutcome -> {
                    resAssetsInfo.value?.let {
                       val balanceAmount = BigDecimal.valueOf(it.balance).divide(amountScale())
                        _balanceInfo.setValue(  BalanceInfoUiState(
                            displayBalance = AmountFormatter.format(it.balance),
                            amount = balanceAmount
                        ))
                         withdrawCode = SealedCode.fromCode(it.auditStatus)
                    }
                }
                is ErrorOutcome -> {
                    _balanceInfo.setValue(BalanceInfoUiState.getEmpty())
                }
            }
        }
        }

    fun onSubmit(){
        // Audit state is checked first; any non-zero code is forwarded in an ErrorAuditStateEvent.
        if(withdrawCode != SealedCode.CodeZero){
            _withdrawEvent.setValue(ConsumableValue(WithdrawEvent.ErrorAuditStateEvent(withdrawCode)))
            return
        }


        // Only the minimum is re-checked here; the max, account-balance and withdrawable checks
        // are not repeated.
        if (inputAmount < minWithdrawAmount){
            _amountUiState.value?.let {
                _amountUiState.setValue( it.copy(
                    errorHint = AmountHint.MinAmountLabel(displayMinWithdrawAmount)
                ))
            }
            return
        }

        val balanceInfo = _balanceInfo.value
        // null means assets have not loaded yet; empty means the load failed. Both stop with
        // NoAmountHint.
        if(balanceInfo == null || balanceInfo == BalanceInfoUiState.getEmpty()){
            _amountUiState.value?.let {
                _amountUiState.setValue( it.copy(
                    errorHint = AmountHint.NoAmountHint
                ))
            }
            return
        }
        val showName = paymentChannel?.displayName
        // A missing channel or a blank display name is reported as an audit event with Code13.
        if(showName.isNullOrEmpty()){
            _withdrawEvent.setValue(ConsumableValue(WithdrawEvent.ErrorAuditStateEvent(SealedCode.Code13)))
            return
        }

        // Set and cleared within this same call, with no suspension between.
        _loading.setValue(true)
        // Remaining balance after withdrawal, e.g. 123.45 minus 20 gives 103.45. toString does not
        // pad, so 20.5 is sent as "20.5".
        val remain = balanceInfo.amount.subtract(inputAmount)

        val withdrawEvent = WithdrawEvent.ConfirmWithdrawEvent(
            amount = inputAmount.toString(),
            remain = remain.toString(),
            phoneNumber = phone,
            channelShowName = paymentChannel!!.displayName,
            payChId = paymentChannel!!.payChId,
        )
        _withdrawEvent.setValue(ConsumableValue(withdrawEvent))
        _loading.setValue(false)

    }
}
