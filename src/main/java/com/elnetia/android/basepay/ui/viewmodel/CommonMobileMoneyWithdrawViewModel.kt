/*
 * Runs the mobile money withdrawal screen: it holds the amount form, balance, withdrawable amount,
 * fee settings and alert state, and exposes each as LiveData. setupWithdraw must be called first,
 * because it stores the lateinit limits and phone and then starts the async loads for channel and
 * hint, assets and audit status, fee config, disabled channels and withdraw info. Each load writes
 * shared fields that onAmountChanged and submitWithdraw read later. onAmountChanged cleans the
 * typed text, works out the fee and picks an amount hint, and the submit button state follows that
 * hint. Raw server amounts are divided by CURRENCY_TIMES to get the amounts shown and compared.
 */
package com.elnetia.android.basepay.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import app.paybill.AccountState
import app.paybill.AmountHint
import app.paybill.AmountUiState
import app.paybill.BalanceInfoUiState
import app.paybill.ChannelUIState
import app.paybill.ErrorDisplayState
import app.paybill.WithdrawBlockMessage
import app.paybill.WithdrawEvent
import app.paybill.WithdrawInfoUiState
import app.util.AmountFormatter
import app.util3.DecimalMax
import app.util3.Outcome2
import com.elnetia.android.basepay.data.DisablePaymentData
import com.elnetia.android.basepay.data.extension.getPayHint
import com.elnetia.android.basepay.domain.model.PaymentChannel
import commonconfigs.CommonConfigsApi
import com.elnetia.android.data.Range
import com.elnetia.android.gp.R
import data.source.AccountInfoSource
import data.source.AssetsSource
import data.source.ConsumableValue
import data.source.DisablePaymentSource
import data.source.PaymentChannelSource
import data.source.WithdrawConfigSource
import fee.FeeCalculator
import payment.usecase.PaymentUseCase
import payment2.SealedCode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ConnectException
import java.text.NumberFormat
import java.util.Locale

class CommonMobileMoneyWithdrawViewModel(
    private val channelRepository: PaymentChannelSource,
    private val accountInfoRepository: AccountInfoSource,
    private val assetsInfoRepository: AssetsSource,
    private val commonWithdrawConfigRepository: WithdrawConfigSource,
    private val disablePaymentDataRepository: DisablePaymentSource,
    private val paymentUseCase: PaymentUseCase,
    private val commonConfigsUseCase: CommonConfigsApi,
) : ViewModel() {
    /**
     * Always formats with exactly two decimals using US grouping, so 5 becomes "5.00" and 1234.5
     * becomes "1,234.50".
     */
    private val numberFormatCent =
        NumberFormat.getInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

    /**
     * Only setupWithdraw sets these lateinit fields. Calling onAmountChanged or submitWithdraw
     * before it throws UninitializedPropertyAccessException when the limits are read.
     */
    private lateinit var phone: String
    private lateinit var methodId: String
    private lateinit var minWithdrawAmount: BigDecimal
    private lateinit var maxWithdrawAmount: BigDecimal
    private lateinit var displayMinWithdrawAmount: String
    private lateinit var displayMaxWithdrawAmount: String

    // withdrawBalance：可提现额的申请提现额(amount+message)
    private var withdrawBalance: BigDecimal? = null

    // 渠道
    private var selectedChannel: PaymentChannel? = null

    // 费率
    private var feeAmount: BigDecimal = BigDecimal.ZERO
    /**
     * feeAmount and feeFree start at zero and drawRanges starts empty, and they keep those values
     * until fetchWithdrawConfig succeeds. They go to FeeCalculator as longs, so toLong drops any
     * fraction of the fee values.
     */
    private var feeFree: BigDecimal = BigDecimal.ZERO
    private var drawRanges: List<Range> = mutableListOf()

    /**
     * The last parsed amount in display units. Empty or "0" input resets it to zero, and
     * submitWithdraw reads it.
     */
    private var inputAmount: BigDecimal = BigDecimal.ZERO

    /**
     * Defaults to CodeZero, the only status submitWithdraw accepts, so the audit check passes
     * until refreshAssetsInfo reports another code.
     */
    private var accountStatus: SealedCode = SealedCode.CodeZero

    /**
     * Empty until fetchDisablePaymentData succeeds; findDisablePaymentData matches the selected
     * channel against it.
     */
    private var disablePaymentList: List<DisablePaymentData> = listOf()

    private val _channelInfo = MutableLiveData<ChannelUIState>()
    val channelInfoLive = _channelInfo as LiveData<ChannelUIState>

    private val _uiEventLiveData = MutableLiveData<ConsumableValue<WithdrawEvent>>()
    val withdrawEvent = _uiEventLiveData as LiveData<ConsumableValue<WithdrawEvent>>

    /**
     * Starts with a blank amount, so the init block keeps submit disabled until a valid amount is
     * entered.
     */
    private val _withdrawFormLiveData = MutableLiveData(AmountUiState("", 0))
    val withdrawFormStateLive = _withdrawFormLiveData as LiveData<AmountUiState>

    private val _maskedPhone = MutableLiveData<String>()
    val maskedPhone = _maskedPhone as LiveData<String>

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading = _isLoading as LiveData<Boolean>

    // 提交按钮是否可以点击
    private val _isSubmitEnabled = MediatorLiveData<Boolean>()
    val isSubmitEnabled = _isSubmitEnabled as LiveData<Boolean>

    private val _descriptionLines = MutableLiveData<List<String>>()
    val descriptionLines = _descriptionLines

    private val _withdrawInfo = MutableLiveData<WithdrawInfoUiState>()

    // 申请可提现额，扣除费用，不考虑最小额限制
    val withdrawInfoLive = _withdrawInfo as LiveData<WithdrawInfoUiState>

    private val _accountUIState = MutableLiveData<BalanceInfoUiState>()

    // 账户余额
    val balanceInfoLive = _accountUIState as LiveData<BalanceInfoUiState>

    /**
     * refreshChannelAndHint resets this to EmptyDisplay. It moves it to IdleDisplay only if no
     * error was posted in the meantime.
     */
    private val _errorHintState = MutableLiveData<ErrorDisplayState>(ErrorDisplayState.EmptyDisplay)
    val toastLive = _errorHintState as LiveData<ErrorDisplayState>

    private val _disablePaymentDataLiveEvent = MutableLiveData<ConsumableValue<DisablePaymentData>>()
    val disablePaymentEvent = _disablePaymentDataLiveEvent as LiveData<ConsumableValue<DisablePaymentData>>

    private val alertMutableLiveData = MutableLiveData<AccountState.Alert?>()
    private val assetsStatusLiveData = MutableLiveData<AccountState.AccountInfo2?>()
    /**
     * Recomputes whenever the alert or the assets status changes, reading the other source's
     * current value, so whichever load finishes last still gives a combined result.
     */
    val payHintLive: LiveData<AccountState?> = MediatorLiveData<AccountState?>().apply {
        addSource(alertMutableLiveData) { value = pickActiveAlert(alert = it, assets = assetsStatusLiveData.value) }
        addSource(assetsStatusLiveData) { value = pickActiveAlert(alert = alertMutableLiveData.value, assets = it) }
    }

    /**
     * Submit is enabled only when the displayed amount is non-blank and its hint is
     * BlankAmountHint. Any limit, balance or withdrawable hint disables it.
     */
    init {
        _isSubmitEnabled.value = false
        _isSubmitEnabled.addSource(_withdrawFormLiveData) {
            _isSubmitEnabled.value = it.amountDisplay.isNotBlank() && it.errorHintDisplay is AmountHint.BlankAmountHint
        }
    }

    /**
     * An account block message wins over the config alert. For example, VerifyBlockMessage with an
     * alert present returns the assets state, while null assets or EmptyBlockMessage return the
     * alert, which may itself be null.
     */
    private fun pickActiveAlert(alert: AccountState.Alert?, assets: AccountState.AccountInfo2?): AccountState? {
        // 如果两个都为空
        if (alert == null && (assets == null || assets.blockMessage == WithdrawBlockMessage.EmptyBlockMessage)) {
            return null
        }
        // 账户状态优先于提示
        return if (assets == null || assets.blockMessage == WithdrawBlockMessage.EmptyBlockMessage) {
            alert
        } else {
            assets
        }
    }

    /**
     * 10000 as a BigDecimal, used to convert raw server amounts to display amounts and back.
     */
    private val amountScale: BigDecimal
        get() = BigDecimal.valueOf(CURRENCY_TIMES)

    /**
     * Failures are ignored. If no channel is selected yet, findDisablePaymentData does nothing
     * here, and refreshChannelAndHint runs the check again once a channel is chosen, so either
     * order of completion works.
     */
    private fun fetchDisablePaymentData() {
        viewModelScope.launch {
            val disablePaymentDataOutcome = disablePaymentDataRepository.getDisablePaymentDataList()
            if (disablePaymentDataOutcome is Outcome2.SuccessOutcome) {
                disablePaymentList = disablePaymentDataOutcome.value ?: return@launch
                findDisablePaymentData()
            }
        }
    }

    /** 拉取渠道费率信息 */
    private fun fetchWithdrawConfig() {
        // Each fee field is overwritten only when the config supplies a non-null value, otherwise
        // the earlier value stays. A ConnectException shows the default Error(), and any other
        // error shows the generic retry message.
        viewModelScope.launch {
            val withdrawConfigOutcome = commonWithdrawConfigRepository.getWithdrawConfig()
            if (withdrawConfigOutcome is Outcome2.SuccessOutcome) {
                val withdrawConfig = withdrawConfigOutcome.value ?: return@launch
                withdrawConfig.drawRanges
                    ?.let { drawRanges = it }
                withdrawConfig.feeAmount
                    ?.let { feeAmount = it }
                withdrawConfig.feeFree
                    ?.let { feeFree = it }
            } else if (withdrawConfigOutcome is Outcome2.ErrorOutcome) {
                if (withdrawConfigOutcome.cause is ConnectException) {
                    _errorHintState.value = ErrorDisplayState.Error()
                } else {
                    _errorHintState.value = ErrorDisplayState.Error(
                        errorStringRes = R.string.common_feedback__something_went_wrong_please_try_again
                    )
                }
            }
        }
    }

    /** 拉取可提现额信息 */
    private fun handleWithdrawInfo() {
        // The raw maxWithdrawAmount is divided by 10000 and rounded HALF_UP to two decimals, so
        // 1234567 becomes 123.46. When hasInfo is false the display is EMPTY but withdrawBalance
        // keeps its earlier value, null at first. Loading is ignored, and a null payload changes
        // nothing.
        paymentUseCase.getWithdrawInfo(viewModelScope) {
            when (it) {
                is Result.Success -> {
                    it.data.data
                        ?.let { hasInfo ->
                            if (!hasInfo.hasInfo) {
                                _withdrawInfo.value = WithdrawInfoUiState.EMPTY
                                return@let
                            }
                            withdrawBalance = BigDecimal(hasInfo.maxWithdrawAmount)
                                .divide(amountScale, 2, RoundingMode.HALF_UP)
                            _withdrawInfo.value = WithdrawInfoUiState(
                                displayMaxWithdrawableAmount = AmountFormatter.format(withdrawBalance),
                                hint = hasInfo.message
                            )
                        }
                }
                is Result.Failure -> _withdrawInfo.value = WithdrawInfoUiState.EMPTY
                is Result.Loading -> {}
            }
        }
    }

    /** 处理phone显示 */
    private fun updateMaskedPhone(phone: String) {
        // The unmasked phone is kept because submitWithdraw puts it in the confirm event.
        this.phone = phone
        _maskedPhone.value = if (!TextUtils.isDigitsOnly(phone) || phone.length <= 5) {
            phone
        } else {
            // Masks every digit that has at least two digits before it and three after it, so
            // "0712345678" becomes "07*****678". Text of five characters or fewer, or text with
            // non-digits, is shown unchanged.
            phone.replace("(?<=\\d{2})\\d(?=\\d{3})".toRegex(), "*")
        }
    }

    /** 设置渠道发生变化，查找渠道是否需要置灰 */
    private fun findDisablePaymentData() {
        // An event is posted only when the channel's payChId is in the disabled list. An enabled
        // channel posts nothing and does not clear an earlier event.
        val channel = selectedChannel ?: return
        disablePaymentList.find { it.chId == channel.payChId }
            ?.let {
                _disablePaymentDataLiveEvent.value = ConsumableValue(it)
            }
    }

    /**
     * The limits are formatted once here for the hint labels. methodId is stored before
     * refreshChannelAndHint because its coroutine matches pay hints by methodId.
     */
    fun setupWithdraw(
        phone: String,
        methodId: String,
        minWithdrawAmount: BigDecimal,
        maxWithdrawAmount: BigDecimal
    ) {
        this.methodId = methodId
        this.minWithdrawAmount = minWithdrawAmount
        this.maxWithdrawAmount = maxWithdrawAmount
        displayMinWithdrawAmount = numberFormatCent.format(minWithdrawAmount)
        displayMaxWithdrawAmount = numberFormatCent.format(maxWithdrawAmount)
        updateMaskedPhone(phone)
        refreshChannelAndHint()
        refreshAssetsInfo()
        fetchWithdrawConfig()
        fetchDisablePaymentData()
        handleWithdrawInfo()
    }

    /**
     * Returns nothing. It publishes the cleaned text, the cursor position and one amount hint
     * through _withdrawFormLiveData.
     */
    fun onAmountChanged(amountText: String) {
        var input = amountText
        var cursorPosition = input.length

        // Both "" and "0" take the else branch, so typing a single 0 clears the field and sets the
        // amount to zero.
        if (input.isNotEmpty() && input != "0") {
            if (input.startsWith('.')) {
                // ".5" becomes "0.5" and the cursor is set to index 2.
                input = "0$input"
                cursorPosition = 2
            }

            val decimalPosition = input.indexOf('.')

            if (decimalPosition != -1) {
                // 限制小数点后两位
                if (input.length - 1 - decimalPosition > 2) {
                    // Cuts off everything past two decimals, so "12.345" becomes "12.34".
                    input = input.substring(0, decimalPosition + 2 + 1)
                    cursorPosition = input.length
                }

                // 防止多处小数点问题
                if (decimalPosition != input.lastIndexOf('.')) {
                    // Removes later dots after the first. "1.2.3" is first cut to "1.2." by the
                    // decimal rule above, then becomes "1.2".
                    input = input.substring(0, decimalPosition + 1) + input.substring(decimalPosition + 1).replace(".", "")
                    cursorPosition = input.length
                }
            }

            // 输入有效金额
            inputAmount = BigDecimal(input)
            // The amount is scaled by 10000 to a long for FeeCalculator, and the fee it returns is
            // scaled back with HALF_UP to two decimals. With no selected channel the fee is zero.
            val fee = selectedChannel?.let {
                // 显示可体现额，只考虑费率
                BigDecimal(
                    FeeCalculator.calculateFee(
                        it.payChId,
                        inputAmount.multiply(amountScale).toLong(),
                        feeFree.toLong(),
                        feeAmount.toLong(),
                        drawRanges
                    )
                )
                    .divide(amountScale, 2, RoundingMode.HALF_UP)
            } ?: BigDecimal.ZERO

            // 默认hint为"可提现额：xxx"
            val maxWithdrawableAmount = withdrawBalance?.let { balance ->
                val oldValue = withdrawInfoLive.value ?: return@let null
                // The withdrawable amount minus the fee. The shown value is clamped at zero, but
                // the unclamped value is used for the hint below. It is null until both
                // withdrawBalance and the withdraw info exist. For example, 100.00 minus a 1.50
                // fee gives 98.50.
                balance.subtract(fee).also {
                    _withdrawInfo.value = oldValue.copy(
                        displayMaxWithdrawableAmount = AmountFormatter.format(DecimalMax.max(it, BigDecimal.ZERO))
                    )
                }
            }

            // Hints are checked in this order: maximum limit, minimum limit, account balance, then
            // withdrawable amount. With a minimum of 10 and a maximum of 500, input 5 gives
            // MinAmountLabel and 600 gives MaxAmountLabel. With 98.50 withdrawable, 99 gives
            // "98.50". An empty balance state skips the balance check.
            val displayAmountHint: AmountHint = when {
                // 超过最大可体现额
                inputAmount > maxWithdrawAmount -> AmountHint.MaxAmountLabel(displayMaxWithdrawAmount)
                // 低于最小可体现额
                inputAmount < minWithdrawAmount -> AmountHint.MinAmountLabel(displayMinWithdrawAmount)
                else -> {
                    // 超过账户余额
                    val balance = balanceInfoLive.value?.takeIf { it != BalanceInfoUiState.getEmpty() }?.amount
                    if (balance != null && inputAmount > balance) {
                        AmountHint.BlankMinAmountHint
                    } else {
                        // 当前输入金额超过扣除费率后的"可提现额"
                        if (maxWithdrawableAmount != null) {
                            // 多余的时候
                            if (inputAmount > maxWithdrawableAmount) {
                                AmountHint.WithdrawableBalanceHint(
                                    numberFormatCent.format(
                                        DecimalMax.max(maxWithdrawableAmount, BigDecimal.ZERO)
                                    )
                                )
                            } else {
                                AmountHint.BlankAmountHint
                            }
                        } else {
                            AmountHint.BlankAmountHint
                        }
                    }
                }
            }

            // Only a BlankAmountHint here enables the submit button, through the init block.
            _withdrawFormLiveData.value = AmountUiState(
                amountText = input,
                selectionIndex = cursorPosition,
                errorHint = displayAmountHint
            )
        } else {
            // Clears the hint so an empty field shows no error, which also disables submit because
            // the text is blank.
            inputAmount = BigDecimal.ZERO
            // 金额为空正常隐藏hint
            _withdrawFormLiveData.value = AmountUiState("", 0, AmountHint.BlankAmountHint)
        }
    }

    /**
     * Shows the formatted balance and also stores it divided by 10000. That division is always
     * exact, so no rounding mode is needed. The audit code then decides which block message, if
     * any, payHintLive gets.
     */
    fun refreshAssetsInfo() {
        viewModelScope.launch {
            val assetsInfoOutcome = assetsInfoRepository.getAssetsInfo()
            if (assetsInfoOutcome is Outcome2.SuccessOutcome) {
                val assetsInfo = assetsInfoOutcome.value ?: return@launch

                // 显示账户信息
                _accountUIState.value = BalanceInfoUiState(
                    AmountFormatter.format(assetsInfo.balance),
                    BigDecimal.valueOf(assetsInfo.balance).divide(amountScale)
                )

                // CodeZero means no block. Codes 11, 12 and 13 map to verify, pending and failed.
                // Any other code gets EmptyBlockMessage, which pickActiveAlert treats as no block,
                // yet submitWithdraw still rejects it.
                accountStatus = SealedCode.fromCode(assetsInfo.auditStatus)

                // 根据当前审核状态来判断能否提现
                when (accountStatus) {
                    SealedCode.CodeZero,
                    -> {
                        assetsStatusLiveData.value = null
                    }

                    SealedCode.Code11 ->
                        assetsStatusLiveData.value =
                            AccountState.AccountInfo2(WithdrawBlockMessage.VerifyBlockMessage)

                    SealedCode.Code12 ->
                        assetsStatusLiveData.value =
                            AccountState.AccountInfo2(WithdrawBlockMessage.PendingBlockMessage)

                    SealedCode.Code13 ->
                        assetsStatusLiveData.value =
                            AccountState.AccountInfo2(WithdrawBlockMessage.FailedBlockMessage)

                    else ->
                        assetsStatusLiveData.value =
                            AccountState.AccountInfo2(WithdrawBlockMessage.EmptyBlockMessage)
                }
            } else if (assetsInfoOutcome is Outcome2.ErrorOutcome) {
                // On error only the balance is emptied. The audit status and block message keep
                // their earlier values.
                _accountUIState.value = BalanceInfoUiState.getEmpty()
            }
        }
    }

    /**
     * The account check runs synchronously. If there is no account or accountId, an empty balance
     * and the retry error are posted and no coroutine starts.
     */
    fun refreshChannelAndHint() {
        _errorHintState.value = ErrorDisplayState.EmptyDisplay
        val accountInfo = accountInfoRepository.getAccountInfo()
        if (accountInfo == null || accountInfo.accountId == null) {
            _accountUIState.value = BalanceInfoUiState.getEmpty()
            _errorHintState.value = ErrorDisplayState.Error(
                errorStringRes = R.string.common_feedback__something_went_wrong_please_try_again
            )
            return
        }
        viewModelScope.launch {
            // The first channel marked selected becomes selectedChannel. If none is marked, an
            // empty balance and an error are shown instead.
            val channels = channelRepository.getCurrentChannels()
            val defaultChannel =
                channels.firstOrNull { it.isSelected }

            if (defaultChannel == null) {
                _accountUIState.value = BalanceInfoUiState.getEmpty()
                _errorHintState.value = ErrorDisplayState.Error(
                    errorStringRes = R.string.common_feedback__something_went_wrong_please_try_again
                )
                return@launch
            }
            selectedChannel = defaultChannel
            _channelInfo.value = ChannelUIState(defaultChannel.displayName, defaultChannel.iconResourceId, "")
            // selectedChannel变化后，查看当前渠道是否需要disable
            findDisablePaymentData()

            // Waits for the first pay hint result that is not Loading, then takes the entry whose
            // methodId matches this screen.
            val getListedPayHint = commonConfigsUseCase.getPayHint().first { it !is Result.Loading }
            val dataCacheEntry = (getListedPayHint as? Result.Success)?.data
            val dataArray = dataCacheEntry?.entityList
                ?.find { it.methodId == this@CommonMobileMoneyWithdrawViewModel.methodId }

            // When there is no match or the load failed, the description lines and alert keep
            // their earlier values, and only the Empty-to-Idle change is made.
            if (dataArray == null) {
                if (_errorHintState.value == ErrorDisplayState.EmptyDisplay) {
                    _errorHintState.value = ErrorDisplayState.IdleDisplay
                }
                return@launch
            }

            // Blank description lines are dropped. A null or empty alert clears
            // alertMutableLiveData, so payHintLive falls back to the assets state.
            _descriptionLines.value = dataArray.descriptionLines.filter { it.isNullOrEmpty().not() }
            dataArray.alert
                ?.takeIf { it.isNullOrEmpty().not() }
                ?.let {
                    alertMutableLiveData.value = AccountState.Alert(it)
                } ?: run {
                alertMutableLiveData.value = null
            }

            // Idle is set only if no error was posted during this refresh.
            if (_errorHintState.value == ErrorDisplayState.EmptyDisplay) {
                _errorHintState.value = ErrorDisplayState.IdleDisplay
            }
        }
    }

    /**
     * Checks run in this order: audit status, minimum amount, known balance, channel name. This
     * method makes no withdraw request. It emits a ConfirmWithdrawEvent for the UI, and isLoading
     * is set and cleared within the same synchronous call.
     */
    fun submitWithdraw() {
        if (accountStatus != SealedCode.CodeZero) {
            _uiEventLiveData.value = ConsumableValue(WithdrawEvent.ErrorAuditStateEvent(accountStatus))
            return
        }

        // An amount below the minimum puts MinAmountLabel on the current form state and stops.
        if (inputAmount < minWithdrawAmount) {
            _withdrawFormLiveData.value?.let {
                _withdrawFormLiveData.value = it.copy(errorHint = AmountHint.MinAmountLabel(displayMinWithdrawAmount))
            }
            return
        }

        val balance = balanceInfoLive.value?.takeIf { it != BalanceInfoUiState.getEmpty() }
        // If the balance never loaded or failed to load, NoAmountHint is shown instead of a
        // confirmation.
        if (balance == null) {
            _withdrawFormLiveData.value?.let {
                _withdrawFormLiveData.value = it.copy(errorHint = AmountHint.NoAmountHint)
            }
            return
        }

        val channelShowName = selectedChannel?.displayName
        // A missing or empty channel name is reported as a Code13 audit-state event.
        if (channelShowName.isNullOrEmpty()) {
            _uiEventLiveData.value = ConsumableValue(
                WithdrawEvent.ErrorAuditStateEvent(SealedCode.Code13)
            )
            return
        }

        _isLoading.value = true

        // Balance minus amount, without the fee, so 250.5 minus 100.00 gives "150.50".
        val remain = (balance.amount.subtract(inputAmount)).toString()

        _uiEventLiveData.value = ConsumableValue(
            WithdrawEvent.ConfirmWithdrawEvent(
                amount = inputAmount.toString(),
                remain = remain,
                phoneNumber = phone,
                channelShowName = selectedChannel!!.displayName,
                payChId = selectedChannel!!.payChId
            )
        )

        _isLoading.value = false
    }

    companion object {
        /**
         * The scale between raw server amounts and display amounts: a raw 25000 shows as 2.50.
         */
        private const val CURRENCY_TIMES = 10000L
    }
}
