/*
 * Drives a mobile-money deposit screen: it normalises and range-checks the typed amount, matches
 * it against a channel's quick-input options and bounty ranges, and submits the deposit through
 * the payment use case. setupDeposit must run first, since it fills the lateinit limits, loads the
 * account phone and starts the coroutine that fetches the bounty config for the channel. Each
 * amount edit, typed or from a quick option, goes through onAmountChanged into inputStateData; the
 * button mediator then recomputes button text, quick-option selection and the cash-back hint from
 * it. The shared amount field is written by both onAmountChanged and applyAmountState, and
 * submitDeposit sends whatever it holds.
 */
package com.elnetia.android.basepay.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deposit2.BonusType
import com.dorrimex.android.common.util.Result
import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.data.QuickInputItem
import com.elnetia.android.gp.R
import app.util3.DynamicText
import app.util3.Outcome2
import app.util3.StringResourceText
import app.country.CountryManager
import app.util.AmountFormatter
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import app.paybill.AmountHint
import app.paybill.AmountUiState
import app.paybill.BountyHintState
import app.paybill.ChannelUIState
import app.paybill.DepositButtonUiState
import app.paybill.PaybillEvent
import app.paybill.QuickInputItemUiState
import payment2.AccountInfo2
import payment2.DepositBountyConfig
import payment2.DepositRequestInfo
import data.source.AccountInfoSource
import data.source.ConsumableValue
import data.source.DepositBountySource
import payment.usecase.PaymentUseCase

/**
 * countryCode is compared only with "ug", where a successful deposit asks for name confirmation;
 * the other dependencies supply the deposit call, the stored account and the per-channel bounty
 * configs.
 */
class CommonMobileMoneyDepositViewModel(
    private val countryCode: String,
    private val paymentUseCase: PaymentUseCase,
    private val accountInfoRepository: AccountInfoSource,
    private val depositBountyConfigRepository: DepositBountySource
) : ViewModel() {

    /**
     * Set by setupDeposit; onAmountChanged with non-empty text and submitDeposit read these, and
     * before that they throw UninitializedPropertyAccessException.
     */
    private lateinit var minDepositAmount: BigDecimal
    private lateinit var maxDepositAmount: BigDecimal
    private lateinit var displayMinDepositAmount: String
    private lateinit var displayMaxDepositAmount: String
    private var channel: PaymentChannel? = null
    /**
     * Stays null when the repository returns no account info, and the deposit request then carries
     * a null phone.
     */
    private var accountInfo: AccountInfo2? = null
    /**
     * Null until the fetch in initChannel finishes, and also when the fetch fails or has no entry
     * for the channel; the button mediator uses this null to pick the simpler enabling rule.
     */
    private var depositBountyConfig: DepositBountyConfig? = null
    /**
     * Amount sent by submitDeposit, in whole currency units: onAmountChanged stores the parsed
     * input, and applyAmountState overwrites it with the input minus the bounty when the input
     * equals a quick option's total.
     */
    private var amount: BigDecimal = BigDecimal.ZERO

    private val numberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    // 金额在配置中以 1/10000 为单位
    private val decimal10000: BigDecimal
        get() = BigDecimal(10000L)

    private val channelInfoData = MutableLiveData<ChannelUIState>()
    val channelInfoLiveData: LiveData<ChannelUIState> = channelInfoData

    private val tradeResultData = MutableLiveData<ConsumableValue<PaybillEvent>>()
    val tradeResultLiveData: LiveData<ConsumableValue<PaybillEvent>> = tradeResultData

    /**
     * Starts with empty text and the cursor at 0.
     */
    private val inputStateData = MutableLiveData(
        AmountUiState(
            amountText = "",
            selectionIndex = 0,
        )
    )
    val inputStateLiveData: LiveData<AmountUiState> = inputStateData

    private val displayPhoneData = MutableLiveData<String>()
    val displayPhoneLiveData: LiveData<String> = displayPhoneData

    private val loadingData = MutableLiveData<Boolean>()
    private val loadingLiveData: LiveData<Boolean> = loadingData

    private val quickInputsData = MutableLiveData<List<QuickInputItemUiState>>()
    val quickInputsLiveData: LiveData<List<QuickInputItemUiState>> = quickInputsData

    private val cashBackData = MutableLiveData<BountyHintState>()
    val cashBackLiveData: LiveData<BountyHintState> = cashBackData

    /**
     * Derived from inputStateLiveData in init; its starting value is a disabled button with the
     * default label.
     */
    private val buttonData = MediatorLiveData<DepositButtonUiState>()
    val buttonLiveData: LiveData<DepositButtonUiState> = buttonData

    /**
     * Loading state is exposed only through this getter; it turns true on Result.Loading and false
     * on both success and failure.
     */
    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    init {
        buttonData.apply {
            value = DepositButtonUiState(
                enabled = false,
                text = StringResourceText(R.string.common_functions__top_up_now),
                description = DynamicText("")
            )

            // Runs for each published input state while buttonData has an active observer. Without
            // a config only the enabled flag depends on the input; once the config exists, the
            // full bounty logic also rewrites quick-option selection and the cash-back hint.
            addSource(inputStateLiveData) { inputState ->
                val config = depositBountyConfig
                if (config == null) { // 初始化
                    value = DepositButtonUiState(
                        enabled = inputState.amountDisplay.isNotBlank() && inputState.errorHintDisplay is AmountHint.BlankAmountHint, // 输入框不是空的并且金额有效，那么按钮就是有效的
                        text = StringResourceText(R.string.common_functions__top_up_now),
                        description = DynamicText("")
                    )
                } else {
                    applyAmountState(inputState, config)
                }
            }
        }
    }

    /**
     * If the repository has no account info, both accountInfo and the displayed phone stay unset.
     */
    private fun loadAccountInfo() {
        val info = accountInfoRepository.getAccountInfo()
        if (info != null) {
            accountInfo = info
            displayPhoneData.value = maskPhone(info.phone)
        }
    }

    private fun initChannel(channel: PaymentChannel) {
        this.channel = channel
        // The fetch runs in viewModelScope, so quick inputs and channel info arrive after
        // setupDeposit returns; any outcome other than SuccessOutcome, or a map without an entry
        // for payChId, leaves the config null. channelInfoData is posted in every case once the
        // fetch finishes.
        viewModelScope.launch {
            depositBountyConfig = when (val result = depositBountyConfigRepository.getDepositBountyConfigs()) {
                is Outcome2.SuccessOutcome -> result.value?.get(channel.payChId)
                else -> null
            }

            depositBountyConfig?.let {
                // At most QUICK_INPUT_LIMIT options are shown, all unselected at first.
                val items = it.quickInputItems?.take(QUICK_INPUT_LIMIT)
                if (items != null) {
                    quickInputsData.value = items.map { QuickInputItemUiState(selected = false, quickInputItem = it) }
                }
            }

            channelInfoData.value = ChannelUIState(
                channel.displayName,
                channel.iconResourceId,
                ""
            )
        }
    }

    /**
     * Called for every input state once a config exists. A non-blank amount without an error hint
     * marks the quick options whose total equals it, takes a bounty from the first range
     * containing it, and updates the button and cash-back hint; any other input disables the
     * button and unselects every option.
     */
    private fun applyAmountState(inputState: AmountUiState, depositConfig: DepositBountyConfig) {
        val text = inputState.amountDisplay
        val errorHint = inputState.errorHintDisplay
        if (text.isNotBlank() && errorHint is AmountHint.BlankAmountHint) {
            val amountSafe = BigDecimal(text)
            // 如果金额有效，则判断快捷金额是否选择，然后判断是否有效deposit档位。
            // 如有有效，则计算bounty，然后显示。
            // 如果没有有效，则bounty为空。
            val items = depositConfig.quickInputItems
                .take(QUICK_INPUT_LIMIT)
                .map {
                    val total = it.amount + it.bounty
                    // compareTo ignores scale, so a typed "105.00" matches an option with amount
                    // 1000000 and bounty 50000, whose total divides to 105.
                    val selected = total.toBigDecimal().divide(decimal10000)
                        .compareTo(amountSafe) == 0
                    QuickInputItemUiState(selected = selected, quickInputItem = it)
                }

            quickInputsData.value = items // 更新UI状态

            // If several options share the same total, the last one wins.
            val quickAmount = items.lastOrNull { it.selected }?.quickInputItem
            if (quickAmount != null) {
                val bountySafe = quickAmount.bounty.toBigDecimal()
                val amountSafeDecimal = bountySafe.divide(decimal10000)
                // With that option, 105 minus 5 leaves amount 100, the value submitDeposit will
                // send; when no option matches, amount keeps the value set by onAmountChanged.
                val realAmount = amountSafe.subtract(amountSafeDecimal)
                amount = realAmount
            }

            // Ranges are looked up with the typed total in config units, not the net amount: 105
            // becomes 1050000, and the first range with lower <= 1050000 <= upper, both bounds
            // inclusive, is used.
            val amountKSafe = amountSafe.multiply(decimal10000).toLong()
            val ranges = depositConfig.ranges
            val range = ranges.firstOrNull { it.lower <= amountKSafe && amountKSafe <= it.upper }

            var bounty: Long? = null
            if (range != null) {
                // feeType is matched against BonusType ordinals; any other value leaves bounty
                // null even when a range matched.
                val feeType = range.feeType
                if (feeType == BonusType.FIXED_AMOUNT.ordinal) { // 固定金额
                    bounty = range.amount
                }
                if (feeType == BonusType.RATIO.ordinal) { // 比列
                    val ratio = range.ratio
                    // The ratio goes through its string form, so the decimal digits as printed are
                    // the ones used.
                    val ratioBd = ratio.toString().toBigDecimal()
                    // The ratio bounty is taken from the net amount field and floored to one
                    // decimal before conversion: amount 33 with ratio 0.05 gives 1.65, floored to
                    // 1.6 and stored as 16000.
                    bounty = amount.multiply(ratioBd)
                        .setScale(1, RoundingMode.FLOOR)
                        .multiply(decimal10000)
                        .toLong()
                }
            }

            // The label shows the net amount and the reward shows the range bounty; the next
            // branch falls back to the selected option's own bounty when no range gave one.
            if (bounty != null) {
                val realAmountText = AmountFormatter.formatDecimal2StringFlexible(amount)
                val bountyText = AmountFormatter.long2StringFlexible(bounty)
                val label = StringResourceText(
                    R.string.page_payment__pay_vnum__KE,
                    realAmountText
                )
                val reward = StringResourceText(
                    R.string.page_payment__get_vcurrency_vnum_extra_after_top_up__KE,
                    CountryManager.getTrimmedSymbol(),
                    bountyText
                )
                buttonData.value = DepositButtonUiState(
                    enabled = true,
                    text = label,
                    description = reward
                )
            } else if (quickAmount != null) {
                // 能走到这里意味着，当前金额没有匹配的档位，但面板有选中的快捷option，
                // 此时bounty是option里的bounty
                val realAmountText = AmountFormatter.formatDecimal2StringFlexible(amount)
                val bountyText = AmountFormatter.long2StringFlexible(quickAmount.bounty)
                val label = StringResourceText(
                    R.string.page_payment__pay_vnum__KE,
                    realAmountText
                )
                val reward = StringResourceText(
                    R.string.page_payment__get_vcurrency_vnum_extra_after_top_up__KE,
                    CountryManager.getTrimmedSymbol(),
                    bountyText
                )
                buttonData.value = DepositButtonUiState(
                    enabled = true,
                    text = label,
                    description = reward
                )
            } else {
                // A valid amount with no range bounty and no selected option still enables the
                // button, with the default label and no reward text.
                val label =
                    StringResourceText(R.string.common_functions__top_up_now)
                buttonData.value = DepositButtonUiState(
                    enabled = true,
                    text = label,
                    description = DynamicText("")
                )
            }
            val freeThreshold = depositConfig.freeDepositThreshold
            // 如果输入的金额不小于阈值
            if (amountSafe >= freeThreshold.toBigDecimal().divide(decimal10000)) {
                if (bounty != null) {
                    // 大于阈值，存在有效bounty
                    cashBackData.value = BountyHintState.BountyDetailsUiState(
                        displayAmount = AmountFormatter.formatDecimal2StringFlexible(amountSafe),
                        displayCashBack = AmountFormatter.long2StringFlexible(bounty)
                    )
                } else {
                    // 大于阈值，不存在有效bounty
                    cashBackData.value = BountyHintState.FreeDepositThresholdHint(
                        threshold = freeThreshold,
                        currency = CountryManager.getTrimmedSymbol()
                    )
                }
            } else {
                // 输入的金额小于阈值
                cashBackData.value = BountyHintState.FreeDepositThresholdHint(
                    threshold = freeThreshold,
                    currency = CountryManager.getTrimmedSymbol()
                )
            }
        } else {
            // Blank or out-of-range input: the button is disabled and all options are unselected;
            // the threshold hint shows only for blank text, otherwise the hint is cleared with
            // null.
            val label = StringResourceText(R.string.common_functions__top_up_now)
            buttonData.value = DepositButtonUiState(
                enabled = false,
                text = label,
                description = DynamicText("")
            )

            val items = depositConfig.quickInputItems
                .take(QUICK_INPUT_LIMIT)
                .map { QuickInputItemUiState(selected = false, quickInputItem = it) }

            quickInputsData.value = items

            cashBackData.value = if (text.isBlank()) {
                // 显示一些匹配的免费存款处理规则
                BountyHintState.FreeDepositThresholdHint(
                    threshold = depositConfig.freeDepositThreshold,
                    currency = CountryManager.getTrimmedSymbol()
                )
            } else {
                null
            }
        }
    }

    /**
     * Must be called before any amount input or submit, since it sets the lateinit limits and the
     * channel that buildDepositRequest dereferences.
     */
    fun setupDeposit(
        channel: PaymentChannel,
        minDepositAmount: BigDecimal,
        maxDepositAmount: BigDecimal,
    ) {
        this.minDepositAmount = minDepositAmount
        this.maxDepositAmount = maxDepositAmount
        // toLong drops the fraction and the formatter then prints exactly two decimals with US
        // grouping, so 1234.5 shows as "1,234.00".
        this.displayMinDepositAmount = numberFormat.format(minDepositAmount.toLong())
        this.displayMaxDepositAmount = numberFormat.format(maxDepositAmount.toLong())

        loadAccountInfo()
        initChannel(channel)
    }

    /**
     * Normalises the raw text, stores it in amount and publishes a state with a cursor position
     * and a hint: over max, under min, or BlankAmountHint for a valid or empty value. Empty text
     * returns early with amount zero, so it never reads the limits.
     */
    fun onAmountChanged(amountText: String) {
        if (amountText.isEmpty()) {
            amount = BigDecimal.ZERO
            inputStateData.value = AmountUiState(
                amountText = amountText,
                selectionIndex = amountText.length,
                errorHint = AmountHint.BlankAmountHint
            )
            return
        }

        // A leading dot gets a zero: ".5" becomes "0.5" with the cursor at 2, just after the dot.
        val (text, pos) = if (amountText.startsWith('.')) {
            val correctText = "0$amountText"
            Pair(correctText, 2)
        } else {
            Pair(amountText, amountText.length)
        }

        val (text2, pos2) = text.indexOf('.').let {
            if (it != -1) {
                val count = text.length - 1 - it
                // More than two characters after the first dot are cut: "12.345" becomes "12.34"
                // and the cursor moves to its end. This runs before extra dots are removed, so at
                // most two characters ever follow the first dot.
                val (text2, pos2) = if (count > 2) {
                    val text2 = text.substring(0, it + 3)
                    Pair(text2, text2.length)
                } else {
                    Pair(text, pos)
                }

                // Any dot after the first is removed, so "1.5." becomes "1.5" and "1..5" becomes "1.5".
                if (it != text2.lastIndexOf('.')) {
                    val text3 = text2.substring(0, it + 1) + text2.substring(it + 1).replace(".", "")
                    Pair(text3, text3.length)
                } else {
                    Pair(text2, pos2)
                }
            } else {
                Pair(text, pos)
            }
        }

        // String.toBigDecimal throws NumberFormatException if the remaining text is not a decimal
        // number.
        val amountValue = text2.toBigDecimal().also {
            amount = it
        }

        // Both limits are inclusive: a value equal to min or max gets BlankAmountHint.
        if (amountValue > maxDepositAmount) {
            inputStateData.value = AmountUiState(
                amountText = text2,
                selectionIndex = pos2,
                errorHint = AmountHint.MaxAmountHint(
                    displayMaxDepositAmount
                )
            )
        } else if (amountValue < minDepositAmount) {
            inputStateData.value = AmountUiState(
                amountText = text2,
                selectionIndex = pos2,
                errorHint = AmountHint.MinAmountHint(
                    displayMinDepositAmount
                )
            )
        } else {
            inputStateData.value = AmountUiState(
                amountText = text2,
                selectionIndex = pos2,
                errorHint = AmountHint.BlankAmountHint
            )
        }
    }

    /**
     * Feeds the option's total in whole units back through onAmountChanged: amount 1000000 and
     * bounty 50000 give "105", which applyAmountState then recognises as that option.
     */
    fun onQuickInputSelected(quickInputItem: QuickInputItem) {
        val initAmount = quickInputItem.amount.toBigDecimal().divide(decimal10000)
        val bounty = quickInputItem.bounty.toBigDecimal().divide(decimal10000)
        val totalAmount = initAmount.add(bounty).toString()
        onAmountChanged(totalAmount)
    }

    /**
     * Re-checks the amount field against the limits; after a quick-option match it holds the net
     * value rather than the typed total. Out of range, only the hint on the current input state
     * changes and nothing is sent.
     */
    fun submitDeposit() {
        if (amount > maxDepositAmount) {
            inputStateLiveData.value
                ?.let {
                    inputStateData.value = it.copy(
                        errorHint = AmountHint.MaxAmountHint(
                            displayMaxDepositAmount
                        )
                    )
                }
            return
        }

        if (amount < minDepositAmount) {
            inputStateLiveData.value
                ?.let {
                    inputStateData.value = it.copy(
                        errorHint = AmountHint.MinAmountHint(
                            displayMinDepositAmount
                        )
                    )
                }
            return
        }

        val depositRequest = buildDepositRequest(amount = amount)

        // The callback can run more than once: Loading raises the loading flag, and Success or
        // Failure clears it and emits one event.
        paymentUseCase.newDeposit(
            scope = viewModelScope,
            requestInfo = depositRequest,
        ) { result ->
            when (result) {
                is Result.Success -> {
                    loadingData.value = false
                    val depositResponse = result.data
                    val depositData = depositResponse.data
                    // When a success response carries no data, no event is emitted and only the
                    // loading flag is cleared.
                        when (depositResponse.bizCode) {
                            // bizCode 10000 is the only success path, and Uganda, judged here by
                            // countryCode, gets the name-confirmation event. Both success events
                            // carry the current channel, falling back to an empty name and icon 0,
                            // plus the masked phone.
                            10000 ->
                                if (depositData == null) {
                                    Unit
                                } else if (countryCode == "ug") {
                                    tradeResultData.value = ConsumableValue(
                                        PaybillEvent.DepositSuccessNeedNameConfirm(
                                            tradeId = depositData.tradeId,
                                            channelUIState = ChannelUIState(
                                                displayChannelName = channel?.displayName ?: "",
                                                channelIconResourceId = channel?.iconResourceId ?: 0,
                                                channelIconUrl = ""
                                            ),
                                            displayPhone = displayPhoneData.value ?: ""
                                        )
                                    )
                                } else {
                                    tradeResultData.value = ConsumableValue(
                                        PaybillEvent.DepositSuccess(
                                            tradeId = depositData.tradeId,
                                            channelUIState = ChannelUIState(
                                                displayChannelName = channel?.displayName ?: "",
                                                channelIconResourceId = channel?.iconResourceId ?: 0,
                                                channelIconUrl = ""
                                            ),
                                            displayPhone = displayPhoneData.value ?: ""
                                        )
                                    )
                                }
                            // Other known codes map to notice, info, warning and alert events
                            // carrying the server message or an empty string; any unlisted code
                            // becomes an error event.
                            10 ->
                                tradeResultData.value = ConsumableValue(
                                    PaybillEvent.NoticeEvent(
                                        depositResponse.message ?: ""
                                    )
                                )
                            30 ->
                                tradeResultData.value = ConsumableValue(
                                    PaybillEvent.InfoEvent(
                                        depositResponse.message ?: ""
                                    )
                                )
                            62100 ->
                                tradeResultData.value = ConsumableValue(
                                    PaybillEvent.WarningEvent(
                                        depositResponse.message ?: ""
                                    )
                                )
                            65001 ->
                                tradeResultData.value = ConsumableValue(
                                    PaybillEvent.AlertEvent(
                                        depositResponse.message ?: ""
                                    )
                                )
                            else ->
                                tradeResultData.value = ConsumableValue(
                                    PaybillEvent.ErrorEvent(
                                        depositResponse.message ?: ""
                                    )
                                )
                        }
                }

                is Result.Failure -> {
                    loadingData.value = false
                    // A failed call emits EmptyEvent, which carries no message.
                    tradeResultData.value = ConsumableValue(PaybillEvent.EmptyEvent)
                }

                is Result.Loading -> {
                    loadingData.value = true
                }
            }

        }
    }

    /**
     * payAmount converts back to config units, so 100 becomes 1000000. channel!! throws if
     * setupDeposit never ran. Currency is set only for Uganda, decided here by CountryManager
     * rather than countryCode, and phoneNo is null without account info.
     */
    private fun buildDepositRequest(amount: BigDecimal): DepositRequestInfo =
        DepositRequestInfo(
            phoneNo = accountInfo?.phone,
            payAmount = amount.multiply(decimal10000),
            payChId = channel!!.payChId,
            currency = if (CountryManager.isUganda())
                "UGX"
            else null
        )

    private fun maskPhone(phone: String): String {
        return if (TextUtils.isDigitsOnly(phone) && phone.length > 5) {
            // For digit-only numbers longer than five characters, the lookbehind and lookahead
            // mask every digit that has two digits before it and three after it, so "1234567890"
            // becomes "12*****890". Any other input, including a number with a "+" sign, is
            // returned unchanged.
            Regex(pattern = "(?<=\\d{2})\\d(?=\\d{3})")
                .replace(
                    input = phone,
                    replacement = "*"
                )
        } else {
            phone
        }
    }

    companion object {
        /**
         * Caps how many quick options are shown and matched against the typed amount.
         */
        private const val QUICK_INPUT_LIMIT = 6
    }
}
