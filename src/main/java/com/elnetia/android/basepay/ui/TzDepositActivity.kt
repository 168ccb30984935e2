package com.elnetia.android.basepay.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.CommonDepositBinding
import app.country.CountryManager
import app.gift.navigation.Destination
import app.paybill.DepositPageState
import app.paybill.PaymentMethodType
import app.paybill.PaymentPage
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel
import com.elnetia.android.data.PayHintData
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import route.RouteFactory

/**
 * Deposit host of the mobile-money markets: one tab per payment method the view model finds
 * (mobile money, paybill) and, under it, the page the view model picks for the selected tab: one
 * channel's page, or the multi-channel list when the market's channels are not known yet.
 */
class TzDepositActivity : TzDepositActivityBase() {

    private val viewModel: TzDepositViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CommonDepositBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DepositHostPages(this, binding, viewModel).bind { viewModel.refreshChannels() }
    }
}

/**
 * The wiring both deposit hosts share: the bar's back, home and help buttons, one tab per payment
 * method the view model finds (mobile money, paybill) and, under it, the page it picks for the
 * selected tab, with the page's limits the starter gave (else the market's remote config
 * <country>_deposit_min/_max, as Ghana's deposit page reads its own).
 */
internal class DepositHostPages(
    private val activity: FragmentActivity,
    private val binding: CommonDepositBinding,
    private val viewModel: TzDepositViewModel,
) : TabLayout.OnTabSelectedListener {

    private var tabs: List<PaymentMethodType> = emptyList()

    /** [onSwipe] runs on a pull to refresh, before the pay hints are read again. */
    fun bind(onSwipe: () -> Unit) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val country = CountryManager.getCountryCode()
        val minDepositAmount = activity.intent.getLongExtra(KEY_MIN_DEPOSIT_AMOUNT, remoteConfig.getLong("${country}_deposit_min"))
        val maxDepositAmount = activity.intent.getLongExtra(KEY_MAX_DEPOSIT_AMOUNT, remoteConfig.getLong("${country}_deposit_max"))
        binding.backButton.setOnClickListener { activity.finish() }
        binding.home.setOnClickListener {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME))
        }
        binding.depositHelpCenterBtn.setOnClickListener {
            ServiceLocator.getPiService().navigate(RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit"))
        }
        binding.swipe.setOnRefreshListener {
            binding.swipe.isRefreshing = false
            onSwipe()
            viewModel.refreshPayHintAndBountyConfigs(false)
        }
        binding.loading.setOnClickListener { viewModel.refreshPayHintAndBountyConfigs(true) }
        binding.depositTab.addOnTabSelectedListener(this)
        viewModel.depositTabs.observe(activity) { list ->
            tabs = list
            binding.depositTab.removeAllTabs()
            list.forEach { binding.depositTab.addTab(binding.depositTab.newTab().setText(it.labelResId), false) }
        }
        viewModel.depositUiState.observe(activity) { state ->
            when (state) {
                DepositPageState.IdleState -> binding.loading.showLoading()
                is DepositPageState.Error ->
                    binding.loading.showErrorMessage(state.errorString ?: activity.getString(state.errorStringRes))
                is DepositPageState.PageState -> {
                    binding.loading.hide()
                    val tab = binding.depositTab.getTabAt(state.tabIndex)
                    if (tab != null && !tab.isSelected) tab.select()
                    activity.supportFragmentManager.beginTransaction()
                        .replace(binding.depositFrame.id, depositPageFragment(state.depositPage, minDepositAmount, maxDepositAmount))
                        .commitAllowingStateLoss()
                }
            }
        }
        viewModel.init(PAYBILL_METHOD_ID, MOBILE_MONEY_METHOD_ID)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tabs.getOrNull(tab.position)?.let { viewModel.selectDepositTab(it) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private companion object {
        /** The method ids of the pay hints: 9 is mobile money, 11 paybill. */
        const val MOBILE_MONEY_METHOD_ID = "9"
        const val PAYBILL_METHOD_ID = "11"
        const val KEY_MIN_DEPOSIT_AMOUNT = "minDepositAmount"
        const val KEY_MAX_DEPOSIT_AMOUNT = "maxDepositAmount"
    }
}

/** The deposit page for what the view model picked: one channel's page or the multi-channel list. */
internal fun depositPageFragment(page: PaymentPage, minDepositAmount: Long, maxDepositAmount: Long): Fragment = when (page) {
    is PaymentPage.MobileMoneyPage -> CommonMobileMoneyDepositFragment.newInstance(
        page.payHintData, minDepositAmount, maxDepositAmount, page.paymentChannel)
    is PaymentPage.PaybillPage -> CommonPaybillFragment.newInstance(page.payHintData, page.paymentChannel)
    is PaymentPage.MultiChannelMobileMoneyPage -> MultiChannelDepositFragment.newInstance(
        ArrayList(page.channelList), page.payHintData, minDepositAmount, maxDepositAmount)
    is PaymentPage.MultiChannelPaybillPage -> ListFragment.newInstance(page.payHintData ?: PayHintData())
}
