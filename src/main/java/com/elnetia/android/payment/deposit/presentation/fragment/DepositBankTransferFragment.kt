/*
 * Shows the deposit methods held by the activity-shared DepositViewModel as tabs above a swipeable
 * pager, one page per method. Each non-null state that differs from the last one rebuilds the
 * pager adapter and every tab, preselecting the view model's current method. Tab taps and page
 * swipes both report back through selectMethod. The selectedMethod flow then moves the tab and
 * page to match, so both widgets follow the selection held in the view model.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.elnetia.android.gp.R
import fm.DepositUiState
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import nn.DepositViewModel
import sh.FragmentTradingSubTabBinding
import vr.observeIn
import xl.DepositChannel
import xl.DepositMethod

class DepositBankTransferFragment :
    Fragment(R.layout.fragment_trading_sub_tab),
    TabLayout.OnTabSelectedListener {

    private lateinit var binding: FragmentTradingSubTabBinding

    // Shared with the hosting activity
    private val viewModel: DepositViewModel by createViewModelLazy(
        DepositViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityCreationExtrasProvider(null, this),
        ActivityViewModelFactoryProvider(this),
    )

    /**
     * OneTimeAccount and SportyBank get their own page fragments, and any other method falls back
     * to the one-time-account page.
     */
    private class MethodPagerAdapter(
        fragment: Fragment,
        private val methods: List<DepositMethod>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = methods.size

        override fun createFragment(position: Int): Fragment {
            return when (methods[position]) {
                is DepositChannel.BankTransfer.OneTimeAccount -> DepositBankTransferOneTimeAccountFragment()
                is DepositChannel.BankTransfer.SportyBank -> DepositSportyBankFragment()
                else -> DepositBankTransferOneTimeAccountFragment()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTradingSubTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        initViewModel()
    }

    private fun initViewModel() {
        // Keeps the last rendered state for as long as this view lives, so isSameAs can drop
        // repeat emissions that would otherwise rebuild the pager and tabs; a recreated view
        // starts again from null.
        var lastUiState: DepositUiState? = null

        viewModel.uiState
            .filterNotNull()
            .filterNot { it.isSameAs(lastUiState) }
            .onEach { uiState ->
                val selectedMethod = viewModel.selectedMethod.value

                binding.viewPager.adapter = MethodPagerAdapter(this@DepositBankTransferFragment, uiState.methods)
                // Jumps without animation to the page whose method equals the current selection in
                // the new list.
                binding.viewPager.setCurrentItem(uiState.methods.indexOf(selectedMethod), false)

                // An empty method list hides the tab bar and leaves the pager with zero pages.
                binding.tabLayout.isVisible = uiState.methods.isNotEmpty()
                binding.tabLayout.removeAllTabs()

                uiState.methods.forEachIndexed { index, method ->
                    binding.tabLayout.newTab().apply {
                        tag = method.id
                        text = method.title.toCharSequence(requireContext())
                    }.run {
                        // Each tab is inserted at its list index and marked selected only if its
                        // method equals the current selection; with methods [A, B] and B selected,
                        // only tab 1 is selected.
                        binding.tabLayout.addTab(this, index, selectedMethod == method)
                    }
                }

                lastUiState = uiState
            }.observeIn(viewLifecycleOwner.lifecycle)

        viewModel.selectedMethod
            .onEach { selectedMethod ->
                val index = viewModel.uiState.value?.methods?.indexOf(selectedMethod) ?: -1
                if (index != -1) {
                    binding.tabLayout.getTabAt(index)?.select()
                    // This move is animated, unlike the rebuild above, and the page change it
                    // causes calls selectMethod again with the same method.
                    binding.viewPager.setCurrentItem(index)
                }
            }
            .observeIn(viewLifecycleOwner.lifecycle)
    }

    private fun setupViews() {
        binding.tabLayout.addOnTabSelectedListener(this)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page positions line up with uiState.methods because the adapter was built from
                // that same list.
                viewModel.uiState.value?.methods?.get(position)?.let { method ->
                    viewModel.selectMethod(method)
                }
            }
        })
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val position = it.position
            // Tabs were added in list order, so the tab position indexes the methods list
            // directly.
            viewModel.uiState.value?.methods?.get(position)?.let { method ->
                viewModel.selectMethod(method)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
