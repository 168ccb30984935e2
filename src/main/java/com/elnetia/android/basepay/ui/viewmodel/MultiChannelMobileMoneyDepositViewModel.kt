/*
 * Holds the state of a mobile-money deposit screen: the typed amount, the chosen payment channel,
 * per-channel bounty configs and the submit flow. initialize stores the amount limits, fetches
 * bank assets to pick a starting channel, then waits for the bounty configs requested at
 * construction before calling selectChannel. Each amount edit goes through onAmountChanged, which
 * normalizes the text and writes amountInputState. buttonState and buttonEnabled observe that
 * state, and buttonState's source runs applyAmountInput to rebuild the quick-input chips, the
 * button text, the cashback hint and actualAmount. submitDeposit checks actualAmount against the
 * limits, sends it scaled by 10000 with the phone from loadAccountInfo, and turns the reply's
 * bizCode into a PaybillEvent.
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
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.QuickInputItem
import com.elnetia.android.gp.R
import app.util3.DynamicText
import app.util3.Outcome2
import app.util3.StringResourceText
import app.country.CountryManager
import app.util.AmountFormatter
import payment2.AccountInfo2
import payment2.DepositBountyConfig
import payment2.DepositRequestInfo
import app.paybill.AmountHint
import app.paybill.AmountUiState
import app.paybill.BountyHintState
import app.paybill.ChannelUIState
import app.paybill.DepositButtonUiState
import app.paybill.PaybillEvent
import app.paybill.QuickInputItemUiState
import data.source.AccountInfoSource
import data.source.ConsumableValue
import data.source.DepositBountySource
import payment.usecase.PaymentUseCase
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MultiChannelMobileMoneyDepositViewModel(
    private val paymentUseCase: PaymentUseCase,
    private val accountInfoRepository: AccountInfoSource,
    private val depositBountyConfigRepository: DepositBountySource
) : ViewModel() {

    companion object

    /**
     * Set only by selectChannel. It is read to find the bounty config and, on submit, to supply
     * the channel id and name sent with the request.
     */
    private var selectedChannel: ChannelAsset.Channel? = null

    /**
     * Set only by initialize. onAmountChanged with non-empty text and submitDeposit both read
     * these, so initialize must run first or a lateinit access error is thrown.
     */
    private lateinit var minDepositAmount: BigDecimal
    private lateinit var maxDepositAmount: BigDecimal
    private lateinit var displayMinDepositAmount: String
    private lateinit var displayMaxDepositAmount: String

    /**
     * Filled by loadAccountInfo. Its raw phone is what submitDeposit sends, while displayPhone
     * holds the masked form.
     */
    private var accountInfo: AccountInfo2? = null

    private val submitResult: MutableLiveData<ConsumableValue<PaybillEvent>> = MutableLiveData()
    val submitResultLiveData: LiveData<ConsumableValue<PaybillEvent>> = submitResult

    /**
     * Starts empty with selection 0. Later values come from onAmountChanged or from the limit
     * hints set in submitDeposit, and each one drives both mediators below.
     */
    private val amountInputState = MutableLiveData(
        AmountUiState(amountText = "", selectionIndex = 0)
    )
    val amountInputStateLiveData: LiveData<AmountUiState> = amountInputState
    private val displayPhone = MutableLiveData<String>()
    val displayPhoneLiveData: LiveData<String> = displayPhone
    private val channelInfo = MutableLiveData<ChannelUIState>()
    val channelInfoLiveData: LiveData<ChannelUIState> = channelInfo
    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loading
    private val quickInputItems = MutableLiveData<List<QuickInputItemUiState>>()
    val quickInputItemsLiveData: LiveData<List<QuickInputItemUiState>> = quickInputItems
    private val cashbackHint = MutableLiveData<BountyHintState>()
    val cashbackHintLiveData: LiveData<BountyHintState> = cashbackHint
    private val buttonState = MediatorLiveData<DepositButtonUiState>()
    val buttonStateLiveData: LiveData<DepositButtonUiState> = buttonState

    private val buttonEnabled = MediatorLiveData<Boolean>()
    val buttonEnabledLiveData: LiveData<Boolean> = buttonEnabled

    // 存款buff配置
    private val bountyConfigResourceDeferred = viewModelScope.async {
        // Requested at construction so it can run while initialize's bank-asset call is pending.
        // It is awaited only there, after a channel is chosen.
        depositBountyConfigRepository.getDepositBountyConfigs()
    }

    /**
     * Keyed by payChId. It is filled once the deferred request succeeds and stays empty on
     * failure; with no config, a channel gets the plain button, no chips and no hint.
     */
    private val bountyConfigs = mutableMapOf<Int, DepositBountyConfig>()
    /**
     * Amount the user will pay, in display units. onAmountChanged sets it to the typed value,
     * applyAmountInput lowers it when a quick input matches, and submitDeposit checks and sends
     * it.
     */
    private var actualAmount: BigDecimal = BigDecimal.ZERO

    init {
        buttonState.value = DepositButtonUiState(
            false, StringResourceText(R.string.common_functions__top_up_now), DynamicText("")
        )
        // Runs on each amount change while buttonStateLiveData is observed, because a
        // MediatorLiveData only listens to its sources while active. Without a channel or a config
        // for it, the button reflects only validity and the hint is cleared; otherwise
        // applyAmountInput computes everything.
        buttonState.addSource(amountInputStateLiveData) {
            val res = selectedChannel?.run {
                bountyConfigs[payChId]
            }
            if (res == null) {
                buttonState.value = DepositButtonUiState(
                    it.amountDisplay.isNotBlank() && it.errorHintDisplay is AmountHint.BlankAmountHint,
                    StringResourceText(R.string.common_functions__top_up_now),
                    DynamicText("")
                )
                cashbackHint.value = null
                return@addSource
            }
            applyAmountInput(it, res)
        }
        buttonEnabled.value = false
        // Mirrors the validity test used for the plain button: text is present and there is no
        // limit error.
        buttonEnabled.addSource(amountInputStateLiveData) {
            buttonEnabled.value = it.amountDisplay.isNotBlank()
                    && it.errorHintDisplay is AmountHint.BlankAmountHint
        }
    }

    /**
     * Replaces each digit that has two digits before it and three after it, so "0712345678"
     * becomes "07*****678". Strings with non-digits, or of five characters or fewer, are returned
     * unchanged.
     */
    private fun maskPhoneNumber(phone: String): String {
        return if (TextUtils.isDigitsOnly(phone) && phone.length > 5) {
            "(?<=\\d{2})\\d(?=\\d{3})".toRegex().replace(phone, "*")
        } else phone
    }

    /**
     * Scale between config longs and display amounts. Dividing by 10000 always gives a finite
     * decimal, so divide needs no rounding mode; 1050000 becomes 105.
     */
    private val decimal10000: BigDecimal
        get() = BigDecimal(10000L)

    /**
     * Called only for a channel that has a config. Valid input gets its chips, button text and
     * hint from the config. Empty or out-of-range input gets a button with a false first flag,
     * unselected chips, and either the threshold hint or no hint.
     */
    private fun applyAmountInput(amountState: AmountUiState, config: DepositBountyConfig) {
        val amountDisplay = amountState.amountDisplay
        val amountHint = amountState.errorHintDisplay
        if (amountDisplay.isNotBlank() && amountHint is AmountHint.BlankAmountHint) {
            val amount = BigDecimal(amountDisplay)
            var selectedItem: QuickInputItem? = null
            // Only the first six configured quick inputs are shown. compareTo is used because
            // equals would treat 105 and 105.00 as different. If several items match, the last one
            // stays in selectedItem, which is the same item onAmountChanged picks.
            val qList = config.quickInputItems
                .take(6)
                .map { qii ->
                    val selected =
                        BigDecimal(qii.amount + qii.bounty).divide(decimal10000).compareTo(amount) == 0
                    val item = QuickInputItemUiState(selected, qii)
                    if (item.selected) {
                        selectedItem = item.quickInputItem
                    }
                    item
                }
            quickInputItems.value = qList
            // the amount actually paid excludes the selected quick input's bounty
            actualAmount = amount
            selectedItem?.let {
                // Only a matched quick input lowers the paid amount. Choosing 1000000 + 50000
                // shows 105, but only 100 is paid. Typed amounts that match no item pay the full
                // value.
                actualAmount = amount - BigDecimal(it.bounty).divide(decimal10000)
            }
            // Ranges are compared in config units against the shown amount, not against
            // actualAmount. The first range that contains the value wins, and both bounds are
            // inclusive.
            val longAmount = amount.multiply(decimal10000).toLong()
            val bountyRange = config.ranges.find { range ->
                range.lower <= longAmount && longAmount <= range.upper
            }
            // Stays null when no range matches or when the fee type is neither of the two handled
            // kinds.
            var bounty: Long? = null
            bountyRange?.run {
                when (feeType) {
                    BonusType.FIXED_AMOUNT.ordinal -> {
                        bounty = this.amount
                    }

                    // A ratio bounty is computed on actualAmount, floored to one decimal, then
                    // scaled to config units. For example, 123.45 at ratio 0.03 gives 3.7035,
                    // which floors to 3.7, so the bounty is 37000.
                    BonusType.RATIO.ordinal -> {
                        val ratio =
                            ((actualAmount * BigDecimal(this.ratio.toString())).setScale(
                                1,
                                RoundingMode.FLOOR
                            ) * decimal10000)
                                .toLong()
                        bounty = ratio
                    }
                }
            }
            // A range bounty takes priority over a matched quick input's own bounty. Both cases
            // show the paid amount and the extra currency on the button.
            if (bounty != null) {
                val actualAmountDisplay =
                    AmountFormatter.formatDecimal2StringFlexible(actualAmount)
                val bountyDisplay =
                    AmountFormatter.long2StringFlexible(bounty!!)
                buttonState.value = DepositButtonUiState(
                    true,
                    StringResourceText(
                        R.string.page_payment__pay_vnum__KE,
                        actualAmountDisplay
                    ),
                    StringResourceText(
                        R.string.page_payment__get_vcurrency_vnum_extra_after_top_up__KE,
                        CountryManager.getTrimmedSymbol(),
                        bountyDisplay
                    )
                )
            } else {
                val item = selectedItem
                // With no range bounty, a matched quick input still advertises its bonus;
                // otherwise the button shows the plain label.
                if (item != null) {
                    val actualAmountDisplay =
                        AmountFormatter.formatDecimal2StringFlexible(actualAmount)
                    val bountyDisplay =
                        AmountFormatter.long2StringFlexible(item.bounty)
                    buttonState.value = DepositButtonUiState(
                        true,
                        StringResourceText(
                            R.string.page_payment__pay_vnum__KE,
                            actualAmountDisplay
                        ),
                        StringResourceText(
                            R.string.page_payment__get_vcurrency_vnum_extra_after_top_up__KE,
                            CountryManager.getTrimmedSymbol(),
                            bountyDisplay
                        )
                    )
                } else {
                    buttonState.value = DepositButtonUiState(
                        true, StringResourceText(R.string.common_functions__top_up_now), DynamicText("")
                    )
                }
            }
            // cashback details are shown only from the free deposit threshold on
            val freeDepositThreshold = config.freeDepositThreshold
            val freeDepositThresholdAmount =
                BigDecimal(freeDepositThreshold).divide(decimal10000)
            // The details hint needs both a shown amount at or above the threshold and a range
            // bounty. A quick-input bonus alone shows the threshold hint instead.
            if (amount >= freeDepositThresholdAmount && bounty != null) {
                cashbackHint.value = BountyHintState.BountyDetailsUiState(
                    AmountFormatter.formatDecimal2StringFlexible(amount),
                    AmountFormatter.long2StringFlexible(bounty!!)
                )
            } else {
                cashbackHint.value = BountyHintState.FreeDepositThresholdHint(
                    config.freeDepositThreshold,
                    CountryManager.getTrimmedSymbol()
                )
            }
        } else {
            buttonState.value = DepositButtonUiState(
                false, StringResourceText(R.string.common_functions__top_up_now), DynamicText("")
            )
            quickInputItems.value =
                config.quickInputItems.take(6)
                    .map { QuickInputItemUiState(false, it) }
            // Blank text shows the threshold hint, while text with a limit error hides the hint.
            if (amountDisplay.isBlank()) {
                cashbackHint.value = BountyHintState.FreeDepositThresholdHint(
                    config.freeDepositThreshold,
                    CountryManager.getTrimmedSymbol()
                )
            } else {
                cashbackHint.value = null
            }
        }
    }

    /**
     * Feeds the chip's total through the normal input path, so the chip becomes selected and its
     * bounty is subtracted there. With amount 500000 and bounty 20000 the text becomes "52"; an
     * amount of 5000 alone gives "0.5".
     */
    fun selectQuickInput(quickInputItem: QuickInputItem) {
        val amount = BigDecimal(quickInputItem.amount).divide(decimal10000)
        val bounty = BigDecimal(quickInputItem.bounty).divide(decimal10000)
        val totalAmount = amount + bounty
        onAmountChanged(totalAmount.toString())
    }

    /**
     * Recomputes the amount-derived UI for the new channel right away, because the mediators fire
     * only on amount changes.
     */
    fun selectChannel(channel: ChannelAsset.Channel) {
        selectedChannel = channel
        // 设置channel信息
        channelInfo.value = ChannelUIState(
            channel.channelShowName,
            channel.channelIconResId,
            channel.channelIconUrl ?: ""
        )
        val config = bountyConfigs[channel.payChId]
        // amountInputState always has a value from its initializer, so the channel's UI is
        // refreshed against the current text.
        val amountState = amountInputState.value ?: return
        if (config != null) {
            applyAmountInput(amountState, config)
        } else {
            buttonState.value = DepositButtonUiState(
                amountState.amountDisplay.isNotBlank()
                        && amountState.errorHintDisplay is AmountHint.BlankAmountHint,
                StringResourceText(R.string.common_functions__top_up_now),
                DynamicText("")
            )
            // A channel without a config shows no chips and no hint.
            quickInputItems.value = emptyList()
            cashbackHint.value = null
        }
    }

    /**
     * Relies on actualAmount as last set by onAmountChanged and applyAmountInput, so a matched
     * quick input is checked and sent without its bounty.
     */
    fun submitDeposit() {
        if (actualAmount > maxDepositAmount) {
            // Copying the state with a limit hint triggers both mediators, which then report
            // invalid input.
            amountInputState.value?.run {
                copy(errorHint = AmountHint.MaxAmountHint(displayMaxDepositAmount))
            }?.let { amountInputState.value = it }
            return
        } else if (actualAmount < minDepositAmount) {
            amountInputState.value?.run {
                copy(errorHint = AmountHint.MinAmountHint(displayMinDepositAmount))
            }?.let { amountInputState.value = it }
            return
        }
        // The return inside let exits submitDeposit entirely, so no request is sent when no
        // channel is chosen or its show name is null.
        val channelName = selectedChannel?.let {
            if (it.channelShowName == null) return
            it.payChId to it.channelShowName
        } ?: return
        loading.value = true

        val phone = accountInfo?.phone
        // The request amount is in config units, so 90.5 becomes 905000.
        val inputAmount = actualAmount.multiply(decimal10000)
        val request = DepositRequestInfo(
            phoneNo = phone,
            payAmount = inputAmount,
            payChId = channelName.first,
            channel = channelName.second
        )
        // Loading is cleared on Success and on Failure, a Loading result sets it again, and a
        // Failure is reported as EmptyEvent.
        paymentUseCase.newDeposit(viewModelScope, request) { result ->
            when (result) {
                is Result.Success -> {
                    val response = result.data
                    loading.value = false
                    val cydaNexData = response.data
                    // A 10000 reply without trade data only clears loading and emits no event.
                        when (response.bizCode) {
                            10 -> submitResult.value =
                                ConsumableValue(PaybillEvent.InfoEvent(response.message ?: ""))

                            30 -> submitResult.value =
                                ConsumableValue(PaybillEvent.WarningEvent(response.message ?: ""))

                            62100 -> submitResult.value =
                                ConsumableValue(PaybillEvent.NoticeEvent(response.message ?: ""))

                            65001 -> submitResult.value =
                                ConsumableValue(PaybillEvent.ErrorEvent(response.message ?: ""))

                            10000 -> if (cydaNexData != null) {
                                val tradeId = cydaNexData.tradeId
                                // The success event carries the channel selected at reply time and
                                // the masked phone, not the raw phone that was sent.
                                val c = selectedChannel
                                val channelInfo = ChannelUIState(
                                    c?.channelShowName ?: "",
                                    c?.channelIconResId ?: 0,
                                    c?.channelIconUrl ?: ""
                                )
                                val phone = displayPhone.value ?: ""
                                submitResult.value = ConsumableValue(
                                    PaybillEvent.DepositSuccess(
                                        tradeId = tradeId,
                                        channelUIState = channelInfo,
                                        displayPhone = phone
                                    )
                                )
                            }

                            else -> submitResult.value =
                                ConsumableValue(PaybillEvent.AlertEvent(response.message ?: ""))
                        }
                }

                is Result.Failure -> {
                    loading.value = false
                    submitResult.value = ConsumableValue(PaybillEvent.EmptyEvent)
                }

                is Result.Loading -> loading.value = true
            }
        }
    }

    /**
     * Does nothing when the repository has no account info, which leaves the phone null in later
     * requests and the masked phone unset.
     */
    fun loadAccountInfo() {
        accountInfoRepository.accountInfo?.let {
            accountInfo = it
            displayPhone.value = maskPhoneNumber(it.phone)
        }
    }

    /**
     * Limits are stored and formatted before the empty-list check, so they are usable even with no
     * channels. When there are channels, one is selected only after a successful bank-asset reply
     * that carries data.
     */
    fun initialize(
        channelList: List<ChannelAsset.Channel>,
        minDepositAmount: BigDecimal,
        maxDepositAmount: BigDecimal
    ) {
        this.minDepositAmount = minDepositAmount
        this.maxDepositAmount = maxDepositAmount
        // 先初始化
        val formatter = NumberFormat.getInstance(Locale.US).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
        // Two decimals are shown, so 1500.75 shows as "1,500.75". Locale.US fixes the
        // comma grouping.
        displayMinDepositAmount = formatter.format(minDepositAmount)
        displayMaxDepositAmount = formatter.format(maxDepositAmount)
        if (channelList.isEmpty()) return
        paymentUseCase.getBankAssets(viewModelScope, 4, 1) { result ->
            if (result is Result.Success) {
                val data = result.data.data ?: return@getBankAssets
                //过滤掉channelShowName为空的item channelSendName为MTN Mobile Money作为默认选中
                val defaultChannel = channelList.lastOrNull {
                    it.channelSendName == "MTN Mobile Money" && it.channelShowName.isNotEmpty()
                } ?: channelList.first()

                // filter mobile money type from PayCH channel list
                val selectedChannel = (data.mobileMoneys?.let {
                    it.firstOrNull()?.channel
                }?.let { name ->
                    channelList.lastOrNull {
                        it.channelSendName == name && it.channelShowName.isNotEmpty()
                    }
                })
                val resultChannel = selectedChannel ?: defaultChannel
                //buff配置拉取完成后进行筛选初始化的结果

                viewModelScope.launch {
                    // Waits for the request started at construction. Configs are copied only on
                    // SuccessOutcome, but the channel is selected either way, so the screen still
                    // gets a channel when no configs are available.
                    val configRes = bountyConfigResourceDeferred.await()
                    if (configRes is Outcome2.SuccessOutcome) {
                        configRes.value?.let { configs ->
                            configs.keys.forEach { id ->
                                bountyConfigs[id] = configs.getValue(id)
                            }
                        }
                    }
                    selectChannel(resultChannel)
                }
            }
        }
    }

    /**
     * Normalizes the typed text and publishes it with a cursor position and a limit hint. Empty
     * text resets actualAmount to zero and counts as having no limit error, but the buttons stay
     * off because the text is blank.
     */
    fun onAmountChanged(amountText: String) {
        val length = amountText.length
        if (amountText.isEmpty()) {
            actualAmount = BigDecimal.ZERO
            amountInputState.value =
                AmountUiState(amountText, length, AmountHint.BlankAmountHint)
            return
        }
        // 如果以点开头，则在前面补0
        var indexAfterReformat = amountText
        var finalLength = length
        // ".5" becomes "0.5", and the cursor is placed at index 2 unless a later trim resets it.
        if (amountText.startsWith('.')) {
            indexAfterReformat = "0$amountText"
            finalLength = 2
        }
        val dotIndex = indexAfterReformat.indexOf('.')
        if (dotIndex != -1) {
            // Keeps only the first dot, so "12..3" becomes "12.3".
            if (dotIndex != indexAfterReformat.lastIndexOf('.')) {
                indexAfterReformat = indexAfterReformat.substring(0, dotIndex + 1) +
                        indexAfterReformat.substring(dotIndex + 1).replace(".", "")
                finalLength = indexAfterReformat.length
            }
            val numberAfterDot = indexAfterReformat.length - 1 - dotIndex
            // Cuts the text to two decimals, so "12.345" becomes "12.34".
            if (numberAfterDot > 2) {
                indexAfterReformat =
                    indexAfterReformat.substring(0, dotIndex + 3)
                finalLength = indexAfterReformat.length
            }
            // Drops a second dot typed at the end, so "12.3." becomes "12.3". Extra dots elsewhere
            // were already removed above.
            if (indexAfterReformat.last() == '.'
                && dotIndex != indexAfterReformat.lastIndexOf('.')
            ) {
                indexAfterReformat = indexAfterReformat.substring(
                    0,
                    indexAfterReformat.length - 1
                )
                finalLength = indexAfterReformat.length
            }
        }

        // Holds the full typed value until applyAmountInput, triggered by the state write below,
        // subtracts any matched bounty.
        val amount = BigDecimal(indexAfterReformat)
        actualAmount = amount
        // Limits are checked against the amount that would actually be paid, using the same
        // last-matching quick input as applyAmountInput. If the max is 100 and a chip of 900000
        // plus 200000 shows 110, the paid amount of 90 passes.
        val paidAmount = selectedChannel?.let { bountyConfigs[it.payChId] }?.quickInputItems?.take(6)
            ?.lastOrNull { BigDecimal(it.amount + it.bounty).divide(decimal10000).compareTo(amount) == 0 }
            ?.let { amount - BigDecimal(it.bounty).divide(decimal10000) } ?: amount
        val errorHint = when {
            paidAmount > maxDepositAmount -> AmountHint.MaxAmountHint(displayMaxDepositAmount)
            paidAmount < minDepositAmount -> AmountHint.MinAmountHint(displayMinDepositAmount)
            else -> AmountHint.BlankAmountHint
        }
        // selectionIndex is the end of the text in every case except the untrimmed leading-dot
        // case, which uses 2.
        amountInputState.value = AmountUiState(
            amountText = indexAfterReformat,
            selectionIndex = finalLength,
            errorHint = errorHint
        )
    }
}
