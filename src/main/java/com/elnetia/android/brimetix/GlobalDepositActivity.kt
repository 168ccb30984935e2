/*
 * Shows the deposit screen: it asks PayViewModel for the deposit channel types available to the
 * account's currency and country, then builds one ViewPager2 page and one tab per type. When a
 * Crypto type is present, its entry is rebuilt from the wallet addresses returned by
 * CryptoViewModel before anything is rendered. renderChannels replaces the adapter, page callback
 * and tab mediator on each call, and keeps references to the previous ones so they can be released
 * first. PaymentViewModel drives re-queries and tab enabling, and receives a Pix trade id when the
 * screen is opened for a Pix deposit.
 */
package com.elnetia.android.brimetix

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.brimetix.data.AvailableChannel
import com.elnetia.android.brimetix.data.ChannelData
import com.elnetia.android.brimetix.data.TypeData
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.tabList
import com.elnetia.extensions.visible
import app.basepay.viewmodel.PayViewModel
import app.binding.GlobalDepositBinding
import app.deposit2.TransferDirection
import logging.Logger
import app.gift.navigation.Destination
import route.RouteFactory
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import app.viewmodel4.PaymentViewModel
import app.torsavik.retrofit.RetrofitProvider2

class GlobalDepositActivity : HiltDepositActivity() {
    private lateinit var binding: GlobalDepositBinding
    /**
     * Read from the "pix" extra in onCreate; when true, renderChannels passes pixTradeId on and
     * selects the tab titled "Pix".
     */
    private var isPixDeposit: Boolean = false
    private val depositViewModel: PayViewModel by viewModels()
    private val channelViewModel: PaymentViewModel by viewModels()
    private val cryptoViewModel: CryptoViewModel by viewModels()
    /**
     * These three are kept across renders so the previous callback can be unregistered and the
     * previous mediator detached before new ones are made.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Empty when the extra is missing; it is only used when isPixDeposit is true.
     */
    private var pixTradeId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GlobalDepositBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent?.let {
            isPixDeposit = it.extras?.getBoolean("pix") ?: false
            pixTradeId = it.extras?.getString("pix_trade_id") ?: ""
        }

        setupViews()
        initViewModel()
    }

    private fun setupViews() {
        PaymentConfigAgent.getInstance().recomputeLimits()
        // The availableChannel observer hides this loading view when a result arrives.
        binding.loadingView.showLoading()
        // The same query runs again whenever PaymentViewModel's visible flag turns true, and each
        // result goes through the availableChannel observer.
        depositViewModel.queryAvailableChannel(
            AccountHelper.getInstance().currencyCode,
            AccountHelper.getInstance().countryCode,
            TransferDirection.DEPOSIT.label,
        )
        binding.backButton.setOnClickListener(::onBackClicked)
        binding.homeButton.setOnClickListener(::onHomeClicked)
        binding.depositHelpCenterButton.setOnClickListener(::onHelpClicked)
    }

    private fun initViewModel() {
        depositViewModel.availableChannel.observe(this) { channel ->
            runCatching {
                binding.loadingView.hide()
                val types = channel.types
                // Only the exact type string "Crypto" is matched; when it is present, rendering
                // waits for the crypto wallet request.
                val hasCrypto = types.any { it.type == "Crypto" }
                if (hasCrypto) {
                    loadCryptoWallets(channel)
                } else {
                    renderChannels(AvailableChannel(movePixToFront(types.toMutableList())))
                }
            }.onFailure {
                ToastUtils2.show(
                    R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                    0,
                )
                Logger.tag("SB_INT").error("%s", it)
            }
        }
        // Any status except "DISABLED" enables every tab currently in the layout; "DISABLED"
        // leaves the tabs as they are.
        channelViewModel.getStatus().observe(this) {
            if (it != "DISABLED") {
                updateTabsEnabled(binding.depositTab.tabCount, true)
            }
        }
        // A true visible flag starts a fresh channel query, and its result rebuilds all pages and
        // tabs.
        channelViewModel.getVisible().observe(this) {
            if (it == true) {
                depositViewModel.queryAvailableChannel(
                    AccountHelper.getInstance().currencyCode,
                    AccountHelper.getInstance().countryCode,
                    TransferDirection.DEPOSIT.label,
                )
            }
        }
    }

    private fun loadCryptoWallets(channel: AvailableChannel) {
        // Every Crypto entry is removed here; at most one is added back, built from the wallet
        // list.
        val otherChannels = channel.types.filter { it.type != "Crypto" }
            .toMutableList()
        val crypto = channel.types.find { it.type == "Crypto" }
        // cryptoIndex is the position of the first Crypto entry, which equals the number of
        // non-Crypto entries before it, so it is always a valid insert position in otherChannels.
        // Example: [Bank, Crypto, Pix] gives otherChannels [Bank, Pix] and cryptoIndex 1, so the
        // rebuilt list is [Bank, Crypto, Pix]. The fallback 0 applies only when no Crypto entry
        // exists.
        val cryptoIndex = crypto?.let { channel.types.indexOf(it) } ?: 0
        cryptoViewModel.depositAddress()
            .observe(this) {
                hideLoading()
                when (it) {
                    is Result.Failure -> {
                        ToastUtils2.show(
                            R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                            0,
                        )
                        Logger.tag("SB_INT").error("%s", it.throwable)
                    }

                    is Result.Loading -> {
                        showLoading()
                    }

                    is Result.Success -> {
                        val wallets = it.data.data.walletAddressList
                        // With a null or empty wallet list the Crypto type is dropped and only the
                        // other types are rendered.
                        if (wallets.isNullOrEmpty().not()) {
                            otherChannels.add(
                                cryptoIndex,
                                TypeData(
                                    type = "Crypto",
                                    name = crypto?.name ?: "Crypto",
                                    channels = wallets?.map { wallet ->
                                        ChannelData(
                                            wallet.currency,
                                            wallet.currency,
                                            100000,
                                            null,
                                            wallet.addressList,
                                            null,
                                            null,
                                        )
                                    },
                                ),
                            )
                        }
                        renderChannels(AvailableChannel(movePixToFront(otherChannels)))
                    }
                }
            }
    }

    private fun renderChannels(channel: AvailableChannel) {
        if (channel.types.isNotEmpty()) {
            binding.comingSoonContainer.gone()
            // A new adapter is built on every render because its page count is fixed to the number
            // of types at construction.
            pagerAdapter = TabPagerAdapter(this, channel.types.size)
            binding.viewPager.adapter = pagerAdapter
            if (channel.types.size <= 1) {
                // Only one type of channel: hide the TabLayout
                binding.depositTab.gone()
                binding.divider.gone()
                channelViewModel.setLoading(false)
            } else {
                // tab layout loading
                updateTabsEnabled(channel.types.size, false)
                channelViewModel.setLoading(true)
            }
            // The previous callback is unregistered first; otherwise each re-render would add
            // another listener that indexes into an older types list.
            pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The selected page's type, after filterSupportedChannels, is published on
                    // typeData; page positions match types indexes because the adapter and the
                    // tabs are built from the same list.
                    depositViewModel.typeData.value = filterSupportedChannels(channel.types[position])
                }
            }.also { binding.viewPager.registerOnPageChangeCallback(it) }
            // The old mediator is detached so it no longer links the tabs and pager for the
            // previous list before the new one attaches.
            tabMediator?.detach()
            // The two false arguments turn off refreshing the tabs on adapter changes and smooth
            // scrolling on tab clicks.
            tabMediator = TabLayoutMediator(binding.depositTab, binding.viewPager, false, false) { tab, position ->
                tab.text = channel.types[position].name
            }.also { it.attach() }
            
            if (isPixDeposit) {
                channelViewModel.setTradeId(pixTradeId)
                binding.depositTab.tabList().forEach {
                    // The Pix tab is found by its displayed name, not by its type string, and
                    // every matching tab is selected in turn.
                    if (it.text == "Pix") {
                        it.select()
                    }
                }
            }
        } else {
            // An empty types list shows the coming-soon container and hides the pager, tabs and
            // divider.
            binding.comingSoonContainer.visible()
            binding.viewPager.gone()
            binding.depositTab.gone()
            binding.divider.gone()
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, the window is marked FLAG_SECURE, so its contents are kept out of
        // screenshots and the recent-apps preview; onResume clears the flag again.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun updateTabsEnabled(tabCount: Int, isEnabled: Boolean) {
        for (i in 0 until tabCount) {
            // getTabAt returns null past the last tab and the safe calls skip such indexes, so a
            // count larger than the tab count does no harm.
            binding.depositTab.getTabAt(i)?.view?.isEnabled = isEnabled
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onHomeClicked(view: View) {
        val path = RouteFactory.create(Destination.HOME)
        ServiceLocator.getPiService().navigate(path)
    }

    private fun onHelpClicked(view: View) {
        ServiceLocator.getPiService().navigate(
            RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit"),
        )
    }

    /**
     * One ProviderSelectFragment is created per channel type when the adapter is built. The page
     * count is fixed at that size; each page gets a new instance.
     */
    private class TabPagerAdapter(
        activity: AppCompatActivity,
        count: Int,
    ) : FragmentStateAdapter(activity) {
        private val fragments = mutableListOf<Fragment>()

        init {
            for (i in 0 until count) {
                fragments.add(ProviderSelectFragment())
            }
        }

        /**
         * The count is fixed when the adapter is built; a changed types list needs a new adapter,
         * which renderChannels creates.
         */
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return ProviderSelectFragment()
        }
    }
}
