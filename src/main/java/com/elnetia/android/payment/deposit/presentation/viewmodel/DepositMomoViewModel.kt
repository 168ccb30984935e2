/*
 * Runs a mobile-money deposit screen: it loads the supported channels and the asset info as soon
 * as it is built, picks a default channel, and parses and checks the amount the user types. Amount
 * text goes through parsing and validation, and the result is joined with the selected channel to
 * give depositableFlag, which also refreshes the Idle toggle state. combinedState joins the two
 * loading results so the screen can show loading, error or content. init starts the refresh jobs
 * before it sets up the default channel.
 */
package com.elnetia.android.payment.deposit.presentation.viewmodel

import account.AccountHelper2
import app.withdrawal.NormalizedAmount
import android.util.Range
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import balance.toBalanceDecimal
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.filterSuccess
import com.dorrimex.android.common.util.mapResults
import com.dorrimex.android.common.util.waitResult
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.PayHintData
import com.elnetia.android.service.AssetsInfo
import app.config.repository.PaymentConfigRepository
import app.country.CountryInfo
import app.choice.marker.SwitchChannelEvent
import flowext.emitOtherEvent
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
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
import app.util3.MarkerType
import util.mask.MaskUtils
import paychannel.toChannelItem
import paymethod.PaymentMethod.Momo.CountryCodeHolder
import payment.PaymentApi
import submit.status.SubmissionStatus
import app.deposit3.TransactionType
import app.state3.SwitchPaymentItemListState
import app.state3.ToggleState
import app.payment.usecase.AmountParser
import app.payment.usecase.GetMomoDefaultChannelUseCase
import validation.DepositableState
import deposit.DepositAmountValidator

class DepositMomoViewModel(
    private val getMomoDefaultChannelUseCase: GetMomoDefaultChannelUseCase,
    private val normalizeAmountUseCase: AmountParser,
    private val validateDepositAmountUseCase: DepositAmountValidator,
    private val paymentBOConfigRepository: PaymentConfigRepository,
    private val pocketRepo: PaymentApi,
    countryManager: CountryInfo,
    private val accountHelper: AccountHelper2,
) : ViewModel() {

    /**
     * Built from the country code; payHint uses its method id to pick the hint for this country.
     */
    private val countryCodeHolder = CountryCodeHolder(countryManager.countryCode)
    /**
     * Holds the manager's currency code, not its country code.
     */
    val countryCode: String = countryManager.currencyCode

    /**
     * Starts as Idle(false) and is changed only by depositableFlag, and only while the state is
     * still Idle.
     */
    private val mutableDepositState = MutableStateFlow<ToggleState>(ToggleState.Idle(false))
    val depositState: Flow<ToggleState> = mutableDepositState

    /**
     * Starts eagerly with Loading, so the fetch begins at construction; selectChannelBySendName
     * and showSwitchChannelList read .value and do nothing until this is Success.
     */
    private val channelsState: StateFlow<Result<List<ChannelAsset.Channel>>> =
        pocketRepo.getDepositMomoSupportChannels(MarkerType.DefaultMarker)
            .mapResults { it.entityList }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)

    private val mutableSelectedChannel = MutableStateFlow<ChannelAsset.Channel?>(null)
    val selectedChannel: StateFlow<ChannelAsset.Channel?> = mutableSelectedChannel

    /**
     * Drops Loading and Failure results, so collectors see only ranges that loaded.
     */
    val depositRange: Flow<Range<BigDecimal>> = paymentBOConfigRepository.limitRange(TransactionType.DEPOSIT)
        .filterSuccess()

    // pay hint matching the method of the current country
    val payHint: Flow<PayHintData> = paymentBOConfigRepository.payHint
        .filterSuccess()
        .map { hints ->
            hints.entityList.find { it.methodId == countryCodeHolder.getMethodId() }
        }
        .filterNotNull()

    /**
     * Eager, so combinedState and assetsBalance share one upstream request.
     */
    private val assetsInfoState: StateFlow<Result<AssetsInfo>> = pocketRepo
        .getAssetsInfo(MarkerType.DefaultMarker)
        .stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)

    /**
     * Stays null until the asset info first loads successfully.
     */
    private val assetsBalance: StateFlow<BigDecimal?> = assetsInfoState
        .filterSuccess()
        .map { assets -> assets.toBalanceDecimal() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val mutableAmountText = MutableStateFlow("")

    /**
     * Last parsed amount, written as a side effect while normalizedAmountState is collected; it
     * stays zero until the first parse.
     */
    private var normalizedAmount = NormalizedAmount.zero

    /**
     * Cold flow: each collector runs its own parse of the text and also writes normalizedAmount.
     */
    val normalizedAmountState: Flow<NormalizedAmount> = mutableAmountText
        .map { input -> normalizeAmountUseCase.parse(input) }
        .onEach { normalized -> normalizedAmount = normalized }

    val depositableState: Flow<DepositableState> = normalizedAmountState
        .map { normalized -> validateDepositAmountUseCase.validateAmount(normalized.amount) }

    /**
     * True only when the validator returns Depositable and a channel is selected, so a valid
     * amount with no channel gives false. Its eager start keeps the parse and validation chain
     * running even when no UI is collecting.
     */
    private val depositableFlag: StateFlow<Boolean> = combine(
        depositableState,
        selectedChannel,
    ) { state, selected -> state == DepositableState.Depositable && selected != null }.onEach {
        // Toggle states other than Idle are left as they are, so a later state is not reset by
        // edits to the amount.
        if (mutableDepositState.value is ToggleState.Idle) {
            mutableDepositState.value = ToggleState.Idle(it)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val mutableSwitchChannelEvents = MutableSharedFlow<SwitchChannelEvent>()
    val switchChannelEvents: Flow<SwitchChannelEvent> = mutableSwitchChannelEvents

    // don't do anything
    private val goSuccessPageHandler: suspend (String, SubmissionStatus, Boolean) -> Unit = { _, _, _ -> }
    /**
     * Refreshes the saved assets and channels and clears the amount text, but keeps the selected
     * channel.
     */
    private val terminateDepositHandler: suspend () -> Unit = {
        startJobs()
        updateAmountText("")
        // do not clear selected channel
    }

    private val successEvents = MutableSharedFlow<Any>()
    private val successEventsFlow: Flow<Any> = successEvents

    private val mutableSwitchChannelState = MutableStateFlow(SwitchPaymentItemListState())
    val switchChannelState: Flow<SwitchPaymentItemListState> = mutableSwitchChannelState

    /**
     * Loading takes priority over failure: channels Success with assets Loading gives Loading, and
     * channels Failure with assets Success gives a Failure holding the channel throwable.
     */
    val combinedState: Flow<Result<Any>> = combine(channelsState, assetsInfoState) { results ->
        val failure = results.firstOrNull { it is Result.Failure<*> } as? Result.Failure<*>
        when {
            results.any { it is Result.Loading } -> Result.Loading
            failure != null -> Result.Failure<Unit>(failure.throwable)
            else -> Result.Success(Unit)
        }
    }

    /**
     * Reads the account name on each access and does not cache it.
     */
    private val phoneNumber: String
        get() {
            return accountHelper.getAccount().name
        }
    val maskedPhoneNumber: String
        get() = MaskUtils.maskMiddle(phoneNumber)

    /**
     * startJobs runs first, so the refresh requests are launched before the default-channel
     * collection begins.
     */
    init {
        startJobs()
        initMomoDefaultChannel()
    }

    /**
     * Every later success from the use case replaces the selected channel, including one the user
     * picked.
     */
    private fun initMomoDefaultChannel(): Job {
        return getMomoDefaultChannelUseCase(TransactionType.DEPOSIT).filterSuccess()
            .onEach { channel ->
                mutableSelectedChannel.value = channel
            }
            .launchIn(viewModelScope)
    }

    /**
     * Waits for the request to finish and throws away its result; it uses EmptyMarker, not the
     * DefaultMarker used by the eager flows.
     */
    private fun initMomoSavedAssets() = viewModelScope.launch {
        pocketRepo
            .getDepositMomoSavedAssets(MarkerType.EmptyMarker)
            .waitResult()
    }

    /**
     * This request is separate from the one behind channelsState.
     */
    private fun initMomoSupportChannels() = viewModelScope.launch {
        pocketRepo
            .getDepositMomoSupportChannels(MarkerType.EmptyMarker)
            .waitResult()
    }

    /**
     * Returns both launched jobs; terminateDepositHandler calls it again.
     */
    fun startJobs() = listOf(
        initMomoSupportChannels(),
        initMomoSavedAssets(),
    )

    //region Event: SwitchChannels
    fun selectChannelBySendName(sendName: Any?) {
        // Matches with equals against channelSendName; if there is no match or the list has not
        // loaded, the selection does not change.
        val channel = (channelsState.value as? Result.Success<List<ChannelAsset.Channel>>)
            ?.data
            ?.find { channel -> channel.channelSendName == sendName }
            ?: return

        mutableSelectedChannel.value = channel
    }

    fun showSwitchChannelList() {
        (channelsState.value as? Result.Success<List<ChannelAsset.Channel>>)?.data?.let { channels ->
            val list = channels.map { channel -> channel.toChannelItem(selectedChannel.value?.channelSendName) }
            mutableSwitchChannelState.value = SwitchPaymentItemListState(items = list)
            // The list state is set before the event is emitted, so collectors that react to the
            // event read the new items.
            viewModelScope.launch {
                mutableSwitchChannelEvents.emitOtherEvent()
            }
        }
    }
    //endregion

    fun updateAmountText(amountText: String) {
        mutableAmountText.value = amountText
    }

    fun clickNext() = viewModelScope.launch {
        // Reads the current value of the eager flag rather than checking the amount again.
        if (depositableFlag.value.not()) {
            return@launch
        }
    }
}
