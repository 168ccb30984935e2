package com.elnetia.android.basepay.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.binding.CommonDepositBinding
import app.gift.navigation.Destination
import app.paybill.DepositPageState
import app.paybill.PaymentMethodType
import app.paybill.PaymentPage
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel
import com.elnetia.android.data.PayHintData
import com.google.android.material.tabs.TabLayout
import route.RouteFactory

/**
 * Deposit host of the mobile-money markets: one tab per payment method the view model finds
 * (mobile money, paybill) and, under it, the page the view model picks for the selected tab: one
 * channel's page, or the multi-channel list when the market's channels are not known yet.
 */
class TzDepositActivity : TzDepositActivityBase(), TabLayout.OnTabSelectedListener {

    private val viewModel: TzDepositViewModel by viewModels()
    private lateinit var binding: CommonDepositBinding
    private var tabs: List<PaymentMethodType> = emptyList()
    private var minDepositAmount = 0L
    private var maxDepositAmount = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        minDepositAmount = intent.getLongExtra(KEY_MIN_DEPOSIT_AMOUNT, 0L)
        maxDepositAmount = intent.getLongExtra(KEY_MAX_DEPOSIT_AMOUNT, 0L)
        binding = CommonDepositBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        binding.home.setOnClickListener {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME))
        }
        binding.depositHelpCenterBtn.setOnClickListener {
            ServiceLocator.getPiService().navigate(RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit"))
        }
        binding.swipe.setOnRefreshListener {
            binding.swipe.isRefreshing = false
            viewModel.refreshChannels()
            viewModel.refreshPayHintAndBountyConfigs(false)
        }
        binding.loading.setOnClickListener { viewModel.refreshPayHintAndBountyConfigs(true) }
        binding.depositTab.addOnTabSelectedListener(this)
        viewModel.depositTabs.observe(this) { list ->
            tabs = list
            binding.depositTab.removeAllTabs()
            list.forEach { binding.depositTab.addTab(binding.depositTab.newTab().setText(it.labelResId), false) }
        }
        viewModel.depositUiState.observe(this) { state ->
            when (state) {
                DepositPageState.IdleState -> binding.loading.showLoading()
                is DepositPageState.Error ->
                    binding.loading.showErrorMessage(state.errorString ?: getString(state.errorStringRes))
                is DepositPageState.PageState -> {
                    binding.loading.hide()
                    val tab = binding.depositTab.getTabAt(state.tabIndex)
                    if (tab != null && !tab.isSelected) tab.select()
                    showPage(state.depositPage)
                }
            }
        }
        viewModel.init(PAYBILL_METHOD_ID, MOBILE_MONEY_METHOD_ID)
    }

    private fun showPage(page: PaymentPage) {
        supportFragmentManager.beginTransaction()
            .replace(binding.depositFrame.id, depositPageFragment(page, minDepositAmount, maxDepositAmount))
            .commitAllowingStateLoss()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tabs.getOrNull(tab.position)?.let { viewModel.selectDepositTab(it) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    companion object {
        /** The method ids of the pay hints: 9 is mobile money, 11 paybill. */
        private const val MOBILE_MONEY_METHOD_ID = "9"
        private const val PAYBILL_METHOD_ID = "11"
        /** The page's limits, given by the starter; 0 when it gave none. */
        private const val KEY_MIN_DEPOSIT_AMOUNT = "minDepositAmount"
        private const val KEY_MAX_DEPOSIT_AMOUNT = "maxDepositAmount"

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
