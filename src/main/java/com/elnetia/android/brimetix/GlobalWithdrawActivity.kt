/*
 * Runs the withdrawal screen, which shows one tab per withdrawal type in a pager and is gated
 * first on the withdrawal PIN status and then on whether the user has deposited. Control goes from
 * onResume to checkWithdrawalPin. An ENABLED or BLOCKED PIN leads to observeDepositHistory, which
 * sets depositFound and requests the available channels once. The channel observer registered in
 * initViewModel receives that list, rebuilds any crypto type from the active wallet addresses, and
 * hands it to showChannels. The wallet status observer and showChannels share walletStatus to
 * decide whether the tabs start enabled.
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
import app.basepay.viewmodel.PayViewModel
import app.binding.ActivityGlobalWithdrawBinding
import app.deposit2.TransferDirection
import app.gift.navigation.Destination
import app.torsavik.retrofit.RetrofitProvider2
import logging.Logger
import route.RouteFactory
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import app.viewmodel4.PaymentViewModel
import app.wallet.WithdrawalPinManager
import app.widget.applyStyle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.AccountActivationEffect
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.brimetix.data.AvailableChannel
import com.elnetia.android.brimetix.data.ChannelData
import com.elnetia.android.brimetix.data.DepositState
import com.elnetia.android.brimetix.data.TypeData
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import dagger.hilt.android.AndroidEntryPoint

/**
 * The screen state lives in three fields (depositFound, walletLoaded, walletStatus) that start
 * fresh for each activity instance. The view models come from the viewModels() delegates declared
 * at the bottom.
 */
@AndroidEntryPoint
class GlobalWithdrawActivity : HiltWithdrawActivity(), AccountActivationEffect {
    /**
     * binding must be assigned before setupListeners and initViewModel, because both touch its
     * views. The observers registered here last for the activity, unlike the PIN check that
     * onResume repeats.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGlobalWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        initViewModel()
    }

    /**
     * In the usual flow the channel list arrives only after observeDepositHistory requests it, so
     * depositFound is already settled when showChannels reads it.
     */
    private fun initViewModel() {
        channelViewModel.availableChannel.observe(this) { data ->
            runCatching {
                // A crypto type delays showing the tabs until the wallet addresses load. Any
                // exception while building the list is shown as an error and logged.
                val foundCrypto = data.types.firstOrNull { it.type == "Crypto" }
                val needAdd = foundCrypto != null
                if (needAdd) {
                    addCryptoType(data)
                } else {
                    // toMutableList hands movePixToFront a fresh mutable copy instead of
                    // data.types itself.
                    val list = movePixToFront(data.types.toMutableList())
                    showChannels(AvailableChannel(list), depositFound)
                }
            }.onFailure {
                ToastUtils2.showToast(
                    R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                    0
                )
                Logger.tag("SB_INT").error("%s", it)
            }
        }

        walletViewModel.getStatus().observe(this) {
            // The status is stored even when it is DISABLED, so showChannels later builds the tabs
            // disabled for that value.
            walletStatus = it
            // Uses the tab count at the time of emission, so a status arriving before the tabs
            // exist enables nothing here. The stored status is applied when the tabs are built.
            if (it != "DISABLED") {
                setTabsEnabled(binding.withdrawTab.tabCount, true)
            }
        }

        // The header text from the wallet view model replaces the back title's text on each
        // emission.
        walletViewModel.getHeader().observe(this) {
            binding.backTitle.text = it
        }
    }

    // Replaces the crypto type with one built from the user's active wallet addresses
    private fun addCryptoType(data: AvailableChannel) {
        // Example: types [Pix, Crypto, Card] give list [Pix, Card] and index 1, so the rebuilt
        // crypto entry goes back into position 1.
        val list = data.types.filter { it.type != "Crypto" }.toMutableList()
        // The fallback of 0 applies only when no crypto type exists, and initViewModel calls this
        // only when one does.
        val index = data.types.firstOrNull { it.type == "Crypto" }?.let { data.types.indexOf(it) } ?: 0
        // Each call attaches another observer. Every emission hides the loader first, so a Loading
        // result shows it again right after.
        cryptoViewModel.walletAddressList().observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    val res = it.data
                    // With no currency, a single placeholder channel with empty names and id
                    // 100000 is used. Otherwise the currency names the channel and only wallets
                    // with status ACTIVE are kept. Either way the crypto type ends up with exactly
                    // one channel.
                    val walletE =
                        if (res.data?.currency.isNullOrEmpty()) arrayListOf(
                            ChannelData("", "", 100000, null, null, null, null)
                        ) else arrayListOf(
                            ChannelData(
                                name = res.data?.currency ?: "",
                                provideName = res.data?.currency ?: "",
                                id = 100000,
                                view = null,
                                addressList = null,
                                walletList = res.data?.wallets?.filter {
                                    it.status == "ACTIVE"
                                }?.toCollection(ArrayList()),
                                byAstroPayPaymentMethod = null
                            )
                        )
                    // The crypto type's display name is kept, and "Crypto" is used when the lookup
                    // yields null.
                    val name = data.types.firstOrNull { it.type == "Crypto" }?.name
                    list.add(
                        index, TypeData(
                            type = "Crypto",
                            name = name ?: "Crypto",
                            channels = walletE
                        )
                    )

                    // The rebuilt list goes through the same movePixToFront step as the non-crypto
                    // path before it is shown.
                    val mockArray = movePixToFront(list)
                    showChannels(AvailableChannel(mockArray), depositFound)
                }

                is Result.Failure -> {
                    ToastUtils2.showToast(
                        R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                        0
                    )
                    Logger.tag("SB_INT").error("%s", it.throwable)
                }

                is Result.Loading -> showLoading()
            }
        }
    }

    /**
     * FLAG_SECURE marks the window content as secure, which blocks screenshots from pause until
     * the next resume clears it.
     */
    override fun onPause() {
        super.onPause()
        // Begin prevent screen shot
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * The PIN check runs on every resume, so coming back to this screen reads the PIN status
     * again.
     */
    override fun onResume() {
        super.onResume()
        // End prevent screen shot
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        checkWithdrawalPin()
    }

    /**
     * Each call observes whatever getPINStatus returns. DISABLED opens the PIN setup dialog,
     * BLOCKED or ENABLED moves on to the deposit history, and any other status ends the screen
     * through an error dialog.
     */
    private fun checkWithdrawalPin() {
        melvaRioViewModel.getPINStatus(PinOperation.WITHDRAW)
            .observe(this) { b ->
                hideLoading()
                when (b) {
                    is Result.Success -> {
                        val response = b.data
                        // Any exception thrown inside this block is discarded, with no toast or
                        // log, unlike in the channel observer.
                        runCatching {
                            when (response.data.status) {
                                "DISABLED" -> {
                                    // This path does not call observeDepositHistory, so no
                                    // channels are requested while the PIN is disabled.
                                    WithdrawalPinManager.getInstance().showSetupDialogWithOptions(
                                        this,
                                        supportFragmentManager,
                                        response.data.usage,
                                        false,
                                        false
                                    )
                                }

                                "BLOCKED",
                                "ENABLED",
                                    -> {
                                    // BLOCKED is handled like ENABLED here: both go on to load the
                                    // deposit history and then the channels.
                                    observeDepositHistory()
                                }

                                else -> {
                                    // Dismissing this dialog also finishes the activity.
                                    showErrorDialog(
                                        getString(R.string.common_feedback__something_went_wrong),
                                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                                        { dialog, _ ->
                                            dialog?.dismiss()
                                            finish()
                                        })
                                }
                            }
                        }
                    }

                    is Result.Failure -> {
                        ToastUtils2.showToast(
                            R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                            0
                        )
                        Logger.tag("SB_INT").error("%s", b.throwable)
                    }

                    is Result.Loading -> showLoading()
                }
            }
    }

    private fun observeDepositHistory() {
        brimeTixViewModel.getDepositHistoryStatus().let { liveData ->
            liveData.observe(this) {
                hideLoading()
                when (it) {
                    is Result.Success -> {
                        it.data.let {
                            // A deposit counts only when bizCode is 10000 and the state differs
                            // from NO_DEPOSIT's code. depositFound is only ever set to true, so
                            // one positive result stays for the activity's life.
                            if (it.bizCode == 10000 &&
                                it.data.state != DepositState.NO_DEPOSIT.code
                            ) {
                                depositFound = true
                            }
                            // walletLoaded stops later resumes from requesting the channels again,
                            // although the deposit history itself is fetched on each ENABLED or
                            // BLOCKED check.
                            if (!walletLoaded) {
                                // The result of this request reaches the availableChannel observer
                                // registered in initViewModel.
                                channelViewModel.queryAvailableChannel(
                                    AccountHelper.getInstance().currencyCode,
                                    AccountHelper.getInstance().countryCode,
                                    TransferDirection.WITHDRAW.label
                                )
                                walletLoaded = true
                            }
                        }
                    }

                    is Result.Failure -> {
                        ToastUtils2.showToast(
                            R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                            0
                        )
                        Logger.tag("SB_INT").error("%s", it.throwable)
                    }

                    is Result.Loading -> showLoading()
                }
                // Removing this owner's observers after the first non-Loading result makes each
                // call one-shot. A Loading result keeps the observer attached so that the final
                // result is still received.
                if (it !is Result.Loading) {
                    liveData.removeObservers(this)
                }
            }
        }
    }

    /**
     * isDeposited comes from depositFound. With a deposit and one type, the tab strip and divider
     * hide and only the pager shows. Without a deposit, the pager hides and the PIN protection
     * text appears with the tabs disabled.
     */
    private fun showChannels(data: AvailableChannel, isDeposited: Boolean) {
        if (data.types.isNotEmpty()) {
            binding.viewPager.adapter = TypePagerAdapter(this, data.types.size)
            // autoRefresh and smoothScroll are both false, so the tabs are built once at attach
            // and do not follow later adapter changes, and tab clicks switch pages without
            // animation.
            TabLayoutMediator(
                binding.withdrawTab,
                binding.viewPager,
                false, false
            ) { tab: TabLayout.Tab, position: Int ->
                bindTabTitle(data, tab, position)
            }.attach()
            binding.dividerLine.visible()
            if (isDeposited) {
                binding.comingSoonContainer.gone()
                if (data.types.size <= 1) {
                    binding.withdrawTab.gone()
                    binding.dividerLine.gone()
                } else {
                    // Tabs start enabled only if a status other than "DISABLED" already arrived.
                    // Otherwise the wallet status observer enables them once it does.
                    setTabsEnabled(data.types.size, walletStatus != null && walletStatus != "DISABLED")
                }
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Each selection replaces typeData.value with the filtered type at that
                        // position. The index matches data.types because the adapter has one page
                        // per type.
                        channelViewModel.typeData.value = filterSupportedChannels(data.types[position])
                    }
                })
            } else {
                binding.comingSoonIcon.setImageResource(R.drawable.set_up_withdrawal_pin)
                val comingSoonTitle = getString(R.string.page_withdraw__enhanced_protection)
                val comingSoonContent = getString(R.string.page_withdraw__no_deposited_tips)
                binding.comingSoonTitle.text = comingSoonTitle
                binding.comingSoonContent.text = comingSoonContent
                // The title and content are joined without a separator for the accessibility
                // announcement.
                binding.root.announceForAccessibility(comingSoonTitle + comingSoonContent)
                binding.viewPager.gone()
                binding.comingSoonContainer.visible()
                // disableTabs also clears each tab view's selected state, which setTabsEnabled
                // leaves unchanged.
                disableTabs(data.types.size)
            }
        } else {
            // An empty type list hides the pager, tabs and divider and shows only the coming-soon
            // panel, whose text is left as set in the layout.
            binding.comingSoonContainer.visible()
            binding.viewPager.gone()
            binding.withdrawTab.gone()
            binding.dividerLine.gone()
        }
    }

    private fun disableTabs(size: Int) {
        for (i in 0 until size) {
            binding.withdrawTab.getTabAt(i)?.view?.run {
                isEnabled = false
                isSelected = false
            }
        }
    }

    private fun setTabsEnabled(size: Int, enabled: Boolean) {
        for (i in 0 until size) {
            // A null tab or tab view is skipped, so a size larger than the tab count does no harm.
            binding.withdrawTab.getTabAt(i)?.view?.let { it.isEnabled = enabled }
        }
    }

    private fun setupListeners() {
        binding.backTitle.applyStyle()

        // recomputeLimits runs once per onCreate, before any view model observer is registered.
        PaymentConfigAgent.getInstance().recomputeLimits()

        binding.back.setOnClickListener(::onBackClicked)
        binding.home.setOnClickListener(::onHomeClicked)
        binding.withdrawHelpCenterBtn.setOnClickListener(::onHelpClicked)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onHelpClicked(view: View) {
        val endpoint = "/m/help#/how-to-play/others/how-to-withdraw"
        // RetrofitProvider2 turns the help path into a full web URL, which opens through the same
        // navigate service used for the home button.
        val uri = RetrofitProvider2.getWebUrl(endpoint)
        ServiceLocator.getPiService().navigate(uri)
    }

    private fun onHomeClicked(view: View) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME))
    }

    private fun bindTabTitle(
        data: AvailableChannel,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // position indexes data.types directly, which matches the adapter's item count.
        tab.text = data.types[position].name
    }

    /**
     * Builds one fragment per type up front. createFragment returns a new instance for that
     * position, and the count equals tabCount.
     */
    private class TypePagerAdapter(activity: AppCompatActivity, tabCount: Int) :
        FragmentStateAdapter(activity) {
        private val fragments = ArrayList<Fragment>()

        init {
            for (i in 0 until tabCount) {
                fragments.add(ProviderSelectFragment())
            }
        }

        override fun createFragment(position: Int): Fragment {
            return ProviderSelectFragment()
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    private lateinit var binding: ActivityGlobalWithdrawBinding
    /**
     * Each viewModels() delegate is scoped to this activity, so the view models survive
     * configuration changes while the three flags below do not.
     */
    private val channelViewModel: PayViewModel by viewModels()
    private val walletViewModel: PaymentViewModel by viewModels()
    private val brimeTixViewModel: BrimeTixViewModel by viewModels()
    private val cryptoViewModel: CryptoViewModel by viewModels()
    private val melvaRioViewModel: MelvaRioViewModel by viewModels()

    // Set once the deposit history shows a deposit
    private var depositFound = false

    // Set once the available channels have been requested
    private var walletLoaded = false

    // Last wallet status received
    private var walletStatus: String? = null
}
