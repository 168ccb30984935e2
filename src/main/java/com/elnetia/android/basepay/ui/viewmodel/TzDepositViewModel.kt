/*
 * Drives a deposit screen by loading payment channels, building the deposit tabs, fetching pay
 * hints keyed by method id and publishing a page state for the chosen tab. init(paybillMethodId,
 * mobileMoneyMethodId) has to run first, because it sets the two lateinit ids and then either uses
 * the current channels or falls back to pullChannels. Pay hints flow from
 * refreshPayHintAndBountyConfigs into depositUiStateSource. The mediator built in the init block
 * reacts to each new hint map by checking channels for the account phone and then re-running
 * selectDepositTab for the selected tab. selectDepositTab is what emits the final PageState.
 */
package com.elnetia.android.basepay.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paybill.DepositPageState
import app.paybill.PaymentMethodType
import app.paybill.PaymentPage
import app.util3.Outcome2
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.ApiError as SprThrowable
import com.elnetia.android.basepay.data.extension.getPayHint
import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.PayHintData
import com.elnetia.android.gp.R
import commonconfigs.CommonConfigsApi
import data.source.AccountInfoSource
import data.source.DepositBountySource
import data.source.PaymentChannelSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TzDepositViewModel(
    private val channelRepository: PaymentChannelSource,
    private val accountInfoRepository: AccountInfoSource,
    private val depositBountyConfigRepository: DepositBountySource,
    private val commonConfigsUseCase: CommonConfigsApi
): ViewModel() {

    /**
     * Holds the latest pay hints keyed by methodId. A failed fetch posts an empty map, which still
     * wakes the mediator.
     */
    private val depositUiStateSource = MutableLiveData<Map<String, PayHintData>>()
    private val depositUiStateLiveData = depositUiStateSource as LiveData<Map<String, PayHintData>>

    /**
     * Starts as IdleState and is later replaced by Error from the fetch paths or by PageState from
     * selectDepositTab.
     */
    private val depositUiStateMutable = MediatorLiveData<DepositPageState>()
    val depositUiState: LiveData<DepositPageState> = depositUiStateMutable

    /**
     * The order of this list gives the index reported as tabType in PageState.
     */
    private val depositTabList = arrayListOf<PaymentMethodType>()
    private val depositTabsSource = MutableLiveData<List<PaymentMethodType>>()
    val depositTabs = depositTabsSource as LiveData<List<PaymentMethodType>>

    /**
     * Stays null until the first successful hint result picks a default tab. Once it is set, later
     * results only replace the map and keep this tab.
     */
    private var selectedTab: PaymentMethodType? = null

    private lateinit var paybillMethodId: String
    private lateinit var mobileMoneyMethodId: String

    private var channelList = listOf<PaymentChannel>()

    private var mobileMoneyChannel: PaymentChannel? = null

    private var paybillChannel: PaymentChannel? = null

    /**
     * Read only when channelList is empty, as the channel set for the multi-channel mobile money
     * page.
     */
    private var vodacomFilteredChannels = arrayListOf<ChannelAsset.Channel>()

    private fun isChannelListEmpty(): Boolean {
        return channelList.isEmpty()
    }

    /**
     * refreshChannels passes false, so the current page stays shown while channels load. Passing
     * true resets the page to IdleState first.
     */
    private fun pullChannels(refresh: Boolean) {
        if (refresh) {
            depositUiStateMutable.value = DepositPageState.IdleState
        }
        viewModelScope.launch {
            when (val result = channelRepository.getSupportedDepositChannelList()) {
                is Outcome2.SuccessOutcome -> {
                    val channelAsset = result.value
                    // A success that carries no value is shown as the channel issue error.
                    if (channelAsset == null) {
                        depositUiStateMutable.value =
                            DepositPageState.Error(errorStringRes = R.string.page_payment__channel_issue_detected__NG)
                        return@launch
                    }

                    val filteredList = arrayListOf<ChannelAsset.Channel>()
                    channelAsset.entityList?.forEach { channel ->
                        // filter out Vodacom
                        if (channel.channelShowName != "Vodacom") {
                            filteredList.add(channel)
                        }
                    }

                    // When entityList is null or every channel was filtered out, nothing is posted
                    // and no pay hints are fetched, so the page keeps its current state.
                    if (filteredList.isEmpty()) return@launch

                    vodacomFilteredChannels = filteredList
                    refreshPayHintAndBountyConfigs(refresh)
                }

                is Outcome2.ErrorOutcome -> {
                    val msg = result.cause
                    // For example, errMsg "x" with bizCode 12 is shown as "x (12)".
                    depositUiStateMutable.value = if (msg is SprThrowable) {
                        DepositPageState.Error("${msg.errMsg} (${msg.bizCode})")
                    } else {
                        DepositPageState.Error()
                    }
                }
            }
        }
    }

    init {
        depositUiStateMutable.value = DepositPageState.IdleState
        // The received map is not read here, because selectDepositTab looks up
        // depositUiStateSource itself. Without an account phone nothing happens. An empty channel
        // list for that phone shows the error instead of a page.
        depositUiStateMutable.addSource(depositUiStateLiveData) { value ->
            val phone = accountInfoRepository.getAccountInfo()?.phone ?: return@addSource
            viewModelScope.launch {
                val channels = channelRepository.getChannelsByPhone(phone)
                if (channels.isEmpty()) {
                    depositUiStateMutable.value =
                        DepositPageState.Error(errorStringRes = R.string.page_payment__channel_issue_detected__NG)
                    return@launch
                }
                selectedTab?.let {
                    selectDepositTab(it)
                }
            }
        }
    }

    private var payHintJob: Job? = null
    /**
     * Sets the ids that refreshPayHintAndBountyConfigs and selectDepositTab read, so it must come
     * before those methods run.
     */
    fun init(paybillMethodId: String, mobileMoneyMethodId: String) {
        this.paybillMethodId = paybillMethodId
        this.mobileMoneyMethodId = mobileMoneyMethodId
        viewModelScope.launch {
            channelList = channelRepository.getCurrentChannels()
            // With current channels, only the types that are present get a tab. For example, a
            // paybill channel alone yields the single tab [PaybillType].
            if (channelList.isNotEmpty()) {
                mobileMoneyChannel = channelList.firstOrNull { it.isMobileMoney() }
                paybillChannel = channelList.firstOrNull { it.isPaybill() }
                if (mobileMoneyChannel != null) {
                    depositTabList.add(PaymentMethodType.MobileMoneyType)
                }
                if (paybillChannel != null) {
                    depositTabList.add(PaymentMethodType.PaybillType)
                }
                // Runs after depositTabList is filled, so the default-tab choice in the hint
                // callback sees the final tabs.
                refreshPayHintAndBountyConfigs(true)
                depositTabsSource.value = depositTabList
            } else {
                // Without current channels both tabs are offered, and the channel data comes from
                // pullChannels.
                depositTabList.add(PaymentMethodType.MobileMoneyType)
                depositTabList.add(PaymentMethodType.PaybillType)
                pullChannels(true)
                depositTabsSource.value = depositTabList
            }
        }
    }

    fun refreshChannels() {
        // Fetches only when no channel list is held. Otherwise it does nothing.
        if (!isChannelListEmpty()) return
        pullChannels(false)
    }

    fun refreshPayHintAndBountyConfigs(refresh: Boolean) {
        if (refresh) {
            depositUiStateMutable.value = DepositPageState.IdleState
        }
        // Each call starts a new collection in viewModelScope. payHintJob keeps only the latest
        // one and is cleared after a success or a failure. On success the bounty configs are
        // refreshed before the hint map is posted.
        payHintJob = commonConfigsUseCase.getPayHint().onEach { result ->
            when (result) {
                is Result.Success -> {
                    // refresh deposit bounty configs
                    depositBountyConfigRepository.refresh()
                    result.data?.entityList?.let { list ->
                        val map = list.associateBy { it.methodId }
                        if (selectedTab != null) {
                            depositUiStateSource.value = map
                            return@onEach
                        }
                        // Starts from the first tab in list order and switches only in the alert
                        // case below.
                        var defaultTab = depositTabList.first()
                        // default to paybill when only the paybill method carries an alert
                        if (depositTabList.contains(PaymentMethodType.PaybillType)) {
                            val alertByPI = map[mobileMoneyMethodId]?.alert
                            val alertByPB = map[paybillMethodId]?.alert
                            // Paybill becomes the default only when its method has an alert and
                            // mobile money's has none. If both methods have alerts, or only mobile
                            // money does, the first tab stays the default.
                            if (!alertByPB.isNullOrEmpty() && alertByPI.isNullOrEmpty()) {
                                defaultTab = PaymentMethodType.PaybillType
                            }
                        }
                        selectedTab = defaultTab
                        depositUiStateSource.value = map
                    }

                    payHintJob = null
                }

                is Result.Failure -> {
                    // Posting an empty map still lets the mediator re-render the selected tab,
                    // with null hints.
                    depositUiStateSource.value = mapOf()
                    payHintJob = null
                }

                is Result.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * With current channels this builds a single-channel page for the tab's channel. Otherwise it
     * builds a multi-channel page. If the matching channel is missing, or the tab is neither type,
     * it returns without posting anything. tabType is -1 when the tab is not in depositTabList.
     */
    fun selectDepositTab(depositTab: PaymentMethodType) {
        selectedTab = depositTab
        val tabType = depositTabList.indexOf(depositTab)
        val page = if (depositTab == PaymentMethodType.MobileMoneyType) {
            if (!isChannelListEmpty()) {
                val channel = mobileMoneyChannel ?: return
                // This is null when hints have not arrived yet or when the map has no entry for
                // this id.
                val payHint = depositUiStateSource.value?.get(mobileMoneyMethodId)
                PaymentPage.MobileMoneyPage(payHint, channel)
            } else {
                val payHint = depositUiStateSource.value?.get(mobileMoneyMethodId)
                // Passes the list kept by pullChannels, which stays empty until a filtered fetch
                // succeeds.
                PaymentPage.MultiChannelMobileMoneyPage(payHint, vodacomFilteredChannels)
            }
        } else if (depositTab == PaymentMethodType.PaybillType) {
            if (!isChannelListEmpty()) {
                val channel = paybillChannel ?: return
                val payHint = depositUiStateSource.value?.get(paybillMethodId)
                PaymentPage.PaybillPage(payHint, channel)
            } else {
                val payHint = depositUiStateSource.value?.get(paybillMethodId)
                PaymentPage.MultiChannelPaybillPage(payHint)
            }
        } else {
            // Any other tab type leads to the early return below, so selectedTab changes but the
            // page does not.
            null
        } ?: return

        // This is the only place that publishes a page for a tab, both for user selections and for
        // re-renders from the mediator.
        depositUiStateMutable.value = DepositPageState.PageState(tabType, depositTab, page)
    }
}
