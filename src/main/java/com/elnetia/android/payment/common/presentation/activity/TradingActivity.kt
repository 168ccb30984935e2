/*
 * Hosts one page per payment method of a trade type. onCreate reads the type, wires the header
 * buttons, hands the type to PaymentMethodsViewModel, and collects its paymentMethods while the
 * activity is started. Each non-null config rebuilds the tab strip and the pager in showMethods.
 * Tab selections go back to the view model through selectTab and move the pager, and the view
 * model's selectedMethod then keeps the choice across rebuilds.
 */
package com.elnetia.android.payment.common.presentation.activity

import action.ActionSource
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.TradingActivityBinding
import app.deposit3.PaymentMethodConfig
import app.deposit3.TransactionType
import app.gift.navigation.Destination
import app.payment.PaymentMethod
import app.util.ActivityNavigator
import app.util.ServiceLocator
import channel.PaymentChannel
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.presentation.viewmodel.PaymentMethodsViewModel
import com.elnetia.android.payment.deposit.presentation.fragment.DepositMomoFragment
import com.elnetia.android.payment.deposit.presentation.fragment.DepositPaybillFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import route.RouteFactory

/**
 * The trading module's host: the deposit or withdraw page of the trade type it is started with, one tab per
 * payment method the country and the payment config offer (a method still marked new says so until its tab
 * is chosen), or the coming-soon notice when none is offered.
 */
class TradingActivity : TradingBaseActivity() {

    private lateinit var binding: TradingActivityBinding

    private val paymentMethodsViewModel: PaymentMethodsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TradingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, or one that is not a TransactionType, falls back to DEPOSIT. Only
        // WITHDRAW changes the title and the help source.
        val tradeType = intent.getSerializableExtra(EXTRA_TRADE_TYPE) as? TransactionType ?: TransactionType.DEPOSIT
        binding.backTitle.setText(
            if (tradeType == TransactionType.WITHDRAW) R.string.p05_trading_withdraw else R.string.p05_trading_deposit
        )
        binding.backButton.setOnClickListener { finish() }
        binding.homeButton.setOnClickListener {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME))
        }
        binding.helpButton.setOnClickListener {
            ActivityNavigator.openSportyDesk(this, if (tradeType == TransactionType.WITHDRAW) ActionSource.WITHDRAW else ActionSource.HELP)
        }
        // The listener is added before any tab exists, so a tab that showMethods adds as selected
        // also reaches selectTab and the pager.
        binding.tabContainer.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A tag that is not a PaymentMethod is skipped, but the pager still moves to the tab's
            // position.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? PaymentMethod)?.let { paymentMethodsViewModel.selectTab(it) }
                // Passing false jumps straight to the page without a smooth scroll.
                binding.viewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        paymentMethodsViewModel.setTradeType(tradeType)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull skips configs that are not loaded yet. repeatOnLifecycle restarts
                // collection on each return to STARTED, so the current config can be shown again.
                paymentMethodsViewModel.paymentMethods.filterNotNull().collect { showMethods(it) }
            }
        }
    }

    private fun showMethods(config: PaymentMethodConfig) {
        // An empty method list shows the coming-soon notice and hides the tabs, and the adapter
        // then has no pages.
        binding.comingSoonContainer.root.isVisible = config.methods.isEmpty()
        binding.tabContainer.isVisible = config.methods.isNotEmpty()
        // Read before the tabs are removed, so an earlier choice survives the rebuild.
        val selected = paymentMethodsViewModel.selectedMethod.value
        binding.tabContainer.removeAllTabs()
        // Swiping is turned off, so only the tabs change the page, which keeps the pager and the
        // selected tab in step.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = MethodPagerAdapter(this, config.methods)
        // A PaymentChannel titles its tab with its string resource, and any other method uses its
        // code. A method in needShowIsNewLabelMethods has that title wrapped in
        // p05_trading_new_method.
        config.methods.forEach { method ->
            val title = (method as? PaymentChannel)?.let { getString(it.title) } ?: method.code
            val tab = binding.tabContainer.newTab().setTag(method).setText(
                if (method in config.needShowIsNewLabelMethods) getString(R.string.p05_trading_new_method, title) else title
            )
            // With no earlier choice, only the first tab is selected, since tabCount is still 0
            // when it is added. Otherwise the tab whose method equals selected is chosen: for
            // methods A and B with B selected, B's tab.
            binding.tabContainer.addTab(tab, selected == null && binding.tabContainer.tabCount == 0 || method == selected)
        }
    }

    /** One page per tab, by payment method: the trading module's page of the method (an empty page where none is built). */
    private class MethodPagerAdapter(activity: FragmentActivity, private val methods: List<PaymentMethod>) :
        FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = methods.size

        /**
         * Only these three deposit channels have their own pages. Any other method gets a blank
         * Fragment.
         */
        override fun createFragment(position: Int): Fragment = when (methods[position]) {
            is PaymentChannel.Deposit.FastPaymentMobileMoney -> DepositMomoFragment()
            is PaymentChannel.Deposit.Paybill -> DepositPaybillFragment()
            is PaymentChannel.Deposit.Card -> com.elnetia.android.payment.deposit.presentation.fragment.DepositCardFragment()
            else -> Fragment()
        }
    }

    companion object {
        /** The trade (a TransactionType) the page is for; a deposit page when absent. */
        const val EXTRA_TRADE_TYPE = "EXTRA_TRADE_TYPE"
    }
}
