/*
 * Runs the mobile money withdrawal screen: typed amount text is parsed, combined with the selected
 * channel into fee-adjusted balance info, withholding tax and amount validation, and these drive
 * whether the Next action is enabled. Repository flows for supported channels, saved assets and
 * saved accounts are collected eagerly so their latest values can be read synchronously, while the
 * init block starts separate one-off requests to load them. clickNext emits confirmation
 * parameters, and requestWithdraw builds a WithdrawRequest and hands it, with this class's state
 * and event flows and two callbacks, to WithdrawUiProcess. The normalizedAmount field is written
 * as a side effect of collecting the amount flow, and the submit paths and callbacks read it
 * later.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import android.util.Range
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.filterSuccess
import com.dorrimex.android.common.util.mapResults
import com.dorrimex.android.common.util.waitResult
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.PayHintData
import com.elnetia.android.payment.transaction.presentation.model.TxSuccessParams
import com.elnetia.android.payment.withdraw.data.dto.WithdrawRequest
import account.AccountHelper
import payment2.SealedCode
import assetsmapper.toSealedCode
import balance.toBalanceDecimal
import channelitem.toChannelItem
import commonevent.emitOtherEvent
import commonevent.emitPrimaryEvent
import app.country.CountryInfo
import flow.util.SingleEventSharedFlow
import app.util3.MarkerType
import marker.multiplyByTenThousand
import util.mask.MaskUtils
import app.config.repository.PaymentConfigRepository
import app.payment.verify.PostCydaNexAction
import app.payment.usecase.AmountParser
import app.payment.usecase.GetMomoDefaultChannelUseCase
import paymethod.PaymentMethod
import payment.PaymentApi
import app.deposit3.TransactionType
import txstatus.TxStatus
import app.choice.marker.SwitchChannelEvent
import app.withdrawal.NormalizedAmount
import withdrawamount.WithdrawAmountValidation
import withdrawconfirm.WithdrawConfirm
import submit.status.SubmissionStatus
import withdrawnavigation.emitCancelEvent
import withdrawnavigation.emitTransactionEvent
import withdrawnavigation.showSuccess
import app.withdraw.CheckAuditStatusIsNormalUiProcess
import app.withdraw.WithdrawUiProcess
import app.state3.SwitchPaymentItemListState
import app.state3.ToggleState
import app.state2.StateMarker
import payment.withdraw.usecase.GetFeeSubtractedWithdrawableBalanceInfoUseCase
import payment.withdraw.usecase.ValidateWithdrawAmountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.math.BigDecimal

class WithdrawMomoViewModel(
    private val getMomoDefaultChannelUseCase: GetMomoDefaultChannelUseCase,
    private val getFeeSubtractedWithdrawableBalanceInfoUseCase: GetFeeSubtractedWithdrawableBalanceInfoUseCase,
    private val normalizeAmountUseCase: AmountParser,
    private val validateWithdrawAmountUseCase: ValidateWithdrawAmountUseCase,
    private val checkAuditStatusIsNormalUiProcess: CheckAuditStatusIsNormalUiProcess,
    private val withdrawUiProcess: WithdrawUiProcess,
    private val paymentBOConfigRepository: PaymentConfigRepository,
    private val pocketRepo: PaymentApi,
    private val countryManager: CountryInfo,
    private val accountHelper: AccountHelper
) : ViewModel() {

    /**
     * Built once from the country code; its methodId picks the pay hint below and it is passed to
     * WithdrawUiProcess on submit.
     */
    private val countryConfig = PaymentMethod.Withdraw.AmountConfig(countryManager.countryCode)
    val countryName = countryManager.language

    /**
     * Starts as Idle(false); withdrawableStateFlow replaces it only while the current value is
     * Idle.
     */
    private val amountState = MutableStateFlow<ToggleState>(ToggleState.Idle(false))
    val amountFlow: Flow<ToggleState> = amountState
    /**
     * Started eagerly so assetsState.value can be read synchronously in selectChannel and
     * showSwitchChannel; it reads Loading until the first emission.
     */
    private val assetsState = pocketRepo.getWithdrawMomoSupportChannels(MarkerType.DefaultMarker).mapResults { it.entityList }.stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)
    private val selectedChannelState = MutableStateFlow<ChannelAsset.Channel?>(null)
    val selectedChannel: StateFlow<ChannelAsset.Channel?> = selectedChannelState
    /**
     * Only successful limit results pass; errors emit nothing.
     */
    val amountRangeFlow: Flow<Range<BigDecimal>> = paymentBOConfigRepository.getLimitRange(TransactionType.WITHDRAW).filterSuccess()

    /**
     * Emits the first hint whose methodId matches this country's config; if none matches, nothing
     * is emitted for that result.
     */
    val payHintFlow: Flow<PayHintData> =
        paymentBOConfigRepository.getPayHint().filterSuccess()
            .map { entity -> entity.entityList.firstOrNull { it.methodId == countryConfig.methodId } }
            .filterNotNull()
    private val assetsInfoState = pocketRepo.getWithdrawMomoSavedAssets(MarkerType.DefaultMarker)
            .stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)
    /**
     * Stays null until saved assets load successfully; clickNext then falls back to zero.
     */
    private val balanceStateFlow = assetsInfoState.filterSuccess().map { assets ->
        assets.toBalanceDecimal()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val amountInput = MutableStateFlow("")

    /**
     * Written by the onEach below, so it only changes while normalizedAmountFlow is being
     * collected; the eagerly started whTaxStateFlow and withdrawableStateFlow keep that collection
     * running, and each collector parses the text again and writes the same value.
     */
    private var normalizedAmount = NormalizedAmount.zero()
    val normalizedAmountFlow: Flow<NormalizedAmount> = amountInput
        .map { normalizeAmountUseCase.parse(it) }
        .onEach { normalizedAmount = it }

    /**
     * Recomputed whenever the amount or the channel id changes, and the id may be null before a
     * channel is chosen; failed results are dropped, so dependents keep the last success.
     */
    private val feeSubtractedWithdrawableBalanceInfoFlow = combine(
        normalizedAmountFlow.map { it.amount },
        selectedChannel.map { it?.payChId }
    ) { amount, payChannelId ->
        getFeeSubtractedWithdrawableBalanceInfoUseCase(amount, payChannelId)
    }.filterSuccess()

    /**
     * Holds ZERO until the first successful fee info arrives, and also whenever that info has no
     * whTaxData.
     */
    private val whTaxStateFlow = combine(
        normalizedAmountFlow,
        feeSubtractedWithdrawableBalanceInfoFlow
    ) { normalizedAmount, feeSubtractedBalanceInfo ->
        feeSubtractedBalanceInfo.whTaxData?.calculateWhTax(normalizedAmount.amount.toString()) ?: BigDecimal.ZERO
    }.stateIn(viewModelScope, SharingStarted.Eagerly, BigDecimal.ZERO)

    /**
     * Unlike the fee flow, this is not filtered, so every amount or channel change yields a
     * validation result.
     */
    val withdrawAmountValidationFlow = combine(
        normalizedAmountFlow,
        selectedChannel
    ) { normalized, channel ->
        validateWithdrawAmountUseCase(
            amount = normalized.amount,
            payChannelId = channel?.payChId
        )
    }

    /**
     * True only when validation is Valid and a channel is selected; for example, a Valid amount
     * with no channel yet gives false and clickNext returns early.
     */
    private val withdrawableStateFlow = combine(
        withdrawAmountValidationFlow,
        selectedChannel
    ) { validation, channel -> validation == WithdrawAmountValidation.Valid && channel != null }
        .onEach { withdrawable ->
            if (amountState.value is ToggleState.Idle) {
                amountState.value = ToggleState.Idle(withdrawable)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val withdrawState = MutableStateFlow<StateMarker>(StateMarker.FirstMarker)
    val withdrawStateFlow: Flow<StateMarker> = withdrawState

    private val channelSwitchEvents = SingleEventSharedFlow<SwitchChannelEvent>()
    val channelSwitchFlow: Flow<SwitchChannelEvent> = channelSwitchEvents

    private val payHintEvents = SingleEventSharedFlow<PostCydaNexAction>()
    val payHintEventFlow: Flow<PostCydaNexAction> = payHintEvents

    private val successEvents = SingleEventSharedFlow<SubmissionStatus>()
    val successFlow: Flow<SubmissionStatus> = successEvents

    private val channelListState = MutableStateFlow<SwitchPaymentItemListState>(
        SwitchPaymentItemListState()
    )
    val channelListFlow: Flow<SwitchPaymentItemListState> = channelListState

    // Loading while any source loads, otherwise the first error, otherwise success.
    val combinedAssetsFlow: Flow<Result<Any>> = combine(
        assetsState,
        assetsInfoState,
        pocketRepo.getMomoSavedAccounts(MarkerType.DefaultMarker)
    ) { results ->
        val error = results.firstOrNull { it is Result.Error } as? Result.Error
        // Loading takes precedence over errors: for example, [Loading, Error, Success] gives
        // Loading, and [Success, Error, Success] gives that Error.
        when {
            results.any { it is Result.Loading } -> Result.Loading
            error != null -> Result.Error(error.error)
            else -> Result.Success(Unit)
        }
    }

    /**
     * Runs before goSuccessPage and terminateWithdraw below are assigned, so nothing started here
     * may use them.
     */
    init {
        initMomoSupportChannels()
        initMomoSavedAssets()
        initMomoDefaultChannel()
    }

    /**
     * Passed to WithdrawUiProcess; it reads the amount, tax and channel when invoked rather than
     * when the request was built, and uses "--" for a missing channel name or account.
     */
    private val goSuccessPage: suspend (String, TxStatus, Boolean) -> Unit = { amount, status, userAction ->
        val tx = TxSuccessParams.Momo(
            TransactionType.WITHDRAW,
            status,
            amount,
            countryManager.language,
            normalizedAmount.amount,
            whTaxStateFlow.value,
            userAction,
            selectedChannel.value?.channelShowName ?: "--",
            selectedChannel.value?.channelIconUrl,
            accountName = accountHelper.account?.name ?: "--"
        )
        successEvents.showSuccess(tx)
    }

    /**
     * Resets the flow to FirstMarker, emits cancel, restarts the load jobs and clears the input,
     * which re-runs parsing and validation, so withdrawable becomes false for empty text unless
     * validation accepts it.
     */
    private val terminateWithdraw: suspend () -> Unit = {
        withdrawState.value = StateMarker.FirstMarker
        successEvents.emitCancelEvent()
        startInitialJobs()
        updateAmountText("")
    }

    /**
     * Every successful emission overwrites the selection, including a channel the user picked with
     * selectChannel earlier.
     */
    private fun initMomoDefaultChannel() = getMomoDefaultChannelUseCase(TransactionType.WITHDRAW)
        .filterSuccess()
        .onEach {
            selectedChannelState.value = it
        }
        .launchIn(viewModelScope)

    /**
     * Returns the Job of a coroutine that suspends until the EmptyMarker request yields a result;
     * the result is not kept here.
     */
    private fun initMomoSavedAssets() = viewModelScope.launch {
        pocketRepo.getWithdrawMomoSavedAssets(MarkerType.EmptyMarker).waitResult()
    }

    private fun initMomoSupportChannels() = viewModelScope.launch {
        pocketRepo.getWithdrawMomoSupportChannels(MarkerType.EmptyMarker).waitResult()
    }

    /**
     * Returns both Jobs; terminateWithdraw calls this to reload after a cancelled withdrawal.
     */
    fun startInitialJobs() = listOf(
        initMomoSupportChannels(),
        initMomoSavedAssets()
    )

    fun updateAmountText(amountText: String) {
        amountInput.value = amountText
    }

    fun clickNext() = viewModelScope.launch {
        // Reads the eagerly held flag, so the check reflects the latest amount and channel without
        // waiting.
        if (withdrawableStateFlow.value.not()) return@launch

        // Uses the event flows to prompt the user when the audit check fails, and stops if it
        // does.
        val hasAccount = checkAuditStatusIsNormalUiProcess.check(channelSwitchEvents, payHintEvents, viewModelScope)
        if (hasAccount.not()) return@launch

        val balance = balanceStateFlow.value ?: BigDecimal.ZERO
        val channel = selectedChannel.value
        val account = accountHelper.account
        successEvents.emitTransactionEvent(
            WithdrawConfirm.ClickNextParams(
                balance,
                normalizedAmount.amount,
                whTaxStateFlow.value,
                channel?.channelShowName ?: "--",
                account?.name ?: "--"
            )
        )
    }

    /**
     * Both branches return a Job; with no account it only emits the primary channel-switch event
     * and never builds a request.
     */
    fun requestWithdraw() = if (accountHelper.account == null) {
        viewModelScope.launch {
            channelSwitchEvents.emitPrimaryEvent()
        }
    } else {
        viewModelScope.launch {
            // A missing channel or channel send name ends the coroutine without any event.
            val selectedChannel = selectedChannel.value ?: return@launch
            val payMethodV3 = selectedChannel.channelSendName ?: return@launch
            // While saved assets are not loaded successfully, the code is null, so the flag is 0.
            val withdrawNoAccount = getAssetsInfoOrNull() == SealedCode.CodeZero

            val info = WithdrawRequest(
                isWithdrawNoAccount = if (withdrawNoAccount) 1 else 0,
                amount = normalizedAmount.amount.multiplyByTenThousand(),
                payChannelId = selectedChannel.payChId,
                name = accountHelper.account.name,
                countryCode = countryManager.currency,
                whTax = whTaxStateFlow.value?.multiplyByTenThousand(),
                payMethodV3 = payMethodV3
            )
            // From here the process owns the flow: it updates withdrawState, emits on the three
            // event flows and calls terminateWithdraw or goSuccessPage.
            withdrawUiProcess.start(
                countryConfig,
                info,
                withdrawState,
                channelSwitchEvents,
                payHintEvents,
                successEvents,
                terminateWithdraw,
                goSuccessPage,
                viewModelScope
            )
        }
    }

    /**
     * Matches by channelSendName using equals; if assets are not loaded or no channel matches, the
     * selection is left unchanged.
     */
    fun selectChannel(channel: Any?) {
        (assetsState.value as? Result.Success)?.data
            ?.firstOrNull { it.channelSendName == channel }?.let {
                selectedChannelState.value = it
            }
    }

    /**
     * Does nothing, and emits no event, unless the channel list has loaded successfully; the
     * current selection is passed to each item so it can be marked.
     */
    fun showSwitchChannel() {
        (assetsState.value as? Result.Success)?.data?.map {
            it.toChannelItem(selectedChannel.value?.channelSendName)
        }?.let {
            channelListState.value = SwitchPaymentItemListState(it)
            viewModelScope.launch {
                channelSwitchEvents.emitOtherEvent()
            }
        }
    }

    /**
     * Masks the account name, or "--" when there is no account.
     */
    fun getMaskedAccountName(): String = MaskUtils.maskMiddle(getAccountName())

    private fun getAccountName(): String {
        return accountHelper.account?.name ?: "--"
    }

    /**
     * Null unless saved assets have loaded successfully.
     */
    private fun getAssetsInfoOrNull(): SealedCode? {
        return (assetsInfoState.value as? Result.Success)?.data?.toSealedCode()
    }
}
