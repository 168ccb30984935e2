/*
 * Shows one pager page and one tab per payment channel for the deposit or withdraw flow, chosen by
 * the host activity type. Each typeData emission from the activity-scoped PayViewModel builds a
 * new ProviderPagerAdapter, sets it on the pager and replaces the tab mediator. With more than one
 * channel the tabs start disabled and PaymentViewModel is told tabs are in use. Its status
 * LiveData then enables them once it reports anything other than DISABLED. The adapter builds
 * template fragments up front and gives the pager fresh copies of them.
 */
package com.elnetia.android.brimetix

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.deposit2.ChannelType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.ProviderTabBinding
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.astropay.AstroPayDepositFragment
import com.elnetia.android.brimetix.astropay.WithdrawAstropayFragment
import com.elnetia.android.brimetix.cryptoPay.CryptoPayDepositFragment
import com.elnetia.android.brimetix.cryptoPay.EmptyPaymentFragment
import com.elnetia.android.brimetix.data.TypeData
import com.elnetia.android.brimetix.velrivio.VelriVioPinFragment
import com.elnetia.android.brimetix.velrivio.PixWithdrawFragment
import com.elnetia.extensions.viewBinding
import app.hilt.JetonDepositFragment
import app.hilt.JetonWithdrawFragment
import app.gift.navigation.Destination
import app.basepay.viewmodel.PayViewModel
import app.viewmodel4.PaymentViewModel

class ProviderSelectFragment : HiltBrimeTixFragment(R.layout.fragment_provider_select) {

    private val binding by viewBinding(ProviderTabBinding::bind)
    private lateinit var viewPager: ViewPager2
    private lateinit var fragmentAdapter: ProviderPagerAdapter
    private lateinit var tabLayout: TabLayout
    /**
     * Route string of the current flow; the adapter compares it with the deposit and withdraw
     * routes to pick which page fragments to build.
     */
    private lateinit var action: String
    /**
     * Kept so the previous mediator can be detached when new channel data arrives.
     */
    private var currentTabMediator: TabLayoutMediator? = null

    private val providerViewModel by activityViewModels<PayViewModel>()
    private val statusViewModel by activityViewModels<PaymentViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        if (activity is GlobalDepositActivity) {
            action = Destination.DEPOSIT.route
        } else if (activity is GlobalWithdrawActivity) {
            action = Destination.WITHDRAW.route
        }

        // Runs after action is set, because the typeData observer passes action into the adapter.
        setupObservers()
    }

    private fun setupObservers() {
        providerViewModel.typeData.observe(viewLifecycleOwner) { typeData ->
            fragmentAdapter = ProviderPagerAdapter(this@ProviderSelectFragment, typeData, action)
            viewPager = binding.viewPager
            viewPager.adapter = fragmentAdapter

            tabLayout = binding.providerTab
            // Detaching the old mediator stops it syncing tabs with the replaced adapter; the new
            // one has auto refresh and smooth scroll both off.
            currentTabMediator?.detach()
            val tabMediator = TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
                tab.text = if (typeData != null) {
                    // Tab text comes from the channel at the same index, empty when the list or
                    // the name is null.
                    typeData.channels?.get(position)?.provideName.orEmpty()
                } else {
                    ""
                }
            }
            tabMediator.attach()
            currentTabMediator = tabMediator
            // Reads as (size ?: 0) <= 1: zero or one channel, or a null list, hides the tab row
            // and reports tabs as unused; e.g. two channels show two tabs, both disabled until the
            // status observer below enables them.
            if (typeData.channels?.size ?: 0 <= 1) {
                tabLayout.visibility = View.GONE
                statusViewModel.setEnabled(false)
            } else {
                tabLayout.visibility = View.VISIBLE
                setTabsEnabled(typeData.channels?.size ?: 0, false)
                statusViewModel.setEnabled(true)
            }
        }
        statusViewModel.getStatus().observe(viewLifecycleOwner) { status ->
            if (status != "DISABLED") {
                setTabsEnabled(tabLayout.tabCount, true)
            }
        }
    }

    private fun setTabsEnabled(tabCount: Int, enabled: Boolean) {
        // getTabAt returns null past the layout's tab count, and tabs without a view are skipped.
        for (i in 0 until tabCount) {
            tabLayout.getTabAt(i)?.apply {
                view?.isEnabled = enabled
            }
        }
    }

    private class ProviderPagerAdapter(
        fragment: Fragment,
        typeData: TypeData,
        action: String
    ) : FragmentStateAdapter(fragment) {
        /**
         * Template fragments built once here and never shown themselves; createFragment hands out
         * copies.
         */
        private val fragments = arrayListOf<Fragment>()

        init {
            // Channel ids outside the four handled ones add no page, and an action matching
            // neither route leaves the adapter empty; e.g. deposit channels [Pix, Jeton] give
            // VelriVioPinFragment then JetonDepositFragment.
            if (action == Destination.DEPOSIT.route) {
                typeData.channels?.forEach { channel ->
                    when (channel.id) {
                        ChannelType.CRYPTO_PAY.code -> {
                            // Crypto deposits get the channel's address list as a new ArrayList,
                            // or null when absent, plus the provider name.
                            fragments.add(CryptoPayDepositFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelableArrayList(
                                        "deposit_address",
                                        channel.addressList?.let { ArrayList(it) }
                                    )
                                    putString("provider_name", channel.provideName)
                                }
                            })
                        }

                        ChannelType.ASTRO_PAY_E_WALLET.code -> {
                            fragments.add(AstroPayDepositFragment().apply {
                                arguments = Bundle().apply {
                                    putString("ASTROPAY_DEPOSIT_VIEW", channel.view)
                                    // The selected method is stored only when present, so
                                    // otherwise the page gets no such key at all.
                                    channel.byAstroPayPaymentMethod?.let { method ->
                                        putParcelable("ASTROPAY_SELECTED_METHOD", method)
                                    }
                                }
                            })
                        }

                        ChannelType.JETON_E_WALLET.code -> fragments.add(JetonDepositFragment())

                        ChannelType.PIX.code -> fragments.add(VelriVioPinFragment())
                    }
                }
            } else if (action == Destination.WITHDRAW.route) {
                typeData.channels?.forEach { channel ->
                    when (channel.id) {
                        ChannelType.CRYPTO_PAY.code -> {
                            // Crypto withdrawals put the channel's wallet list under
                            // withdraw_address in place of deposit addresses.
                            fragments.add(EmptyPaymentFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelableArrayList(
                                        "withdraw_address",
                                        channel.walletList?.let { ArrayList(it) }
                                    )
                                    putString("provider_name", channel.provideName)
                                }
                            })
                        }

                        ChannelType.ASTRO_PAY_E_WALLET.code -> fragments.add(WithdrawAstropayFragment())

                        ChannelType.JETON_E_WALLET.code -> fragments.add(JetonWithdrawFragment())

                        ChannelType.PIX.code -> fragments.add(PixWithdrawFragment())
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * This returns a new instance of the prebuilt fragment's class for that position, with a
         * copy of its arguments.
         */
        override fun createFragment(position: Int): Fragment {
            // Each page class needs a no-argument constructor; copying the Bundle keeps the new
            // page from sharing its arguments object with the template.
            return fragments[position].let { template ->
                template.javaClass.getDeclaredConstructor().newInstance().apply {
                    arguments = template.arguments?.let { Bundle(it) }
                }
            }
        }
    }
}
