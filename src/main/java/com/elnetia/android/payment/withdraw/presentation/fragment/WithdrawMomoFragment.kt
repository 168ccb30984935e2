/*
 * Shows a withdrawal form whose state lives in an activity-scoped view model. The form covers an
 * account field, a channel selector, an amount input and a next button. The overrides hand the
 * inflated views to the superclass, so the binding must be inflated before any of them is read.
 * Clicks on the channel and next buttons are forwarded to the view model, and its account, channel
 * and button-state flows are collected back into the views. Selections from a separate switch-item
 * list view model are relayed to the same withdraw view model.
 */
package com.elnetia.android.payment.withdraw.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import com.elnetia.extensions.hideKeyboard
import compose.setVisible
import nm.ChannelIconBinder as ChannelSelectorBinder
import buttonbinding.setProgressState
import qm.SwitchEvent
import rm.SwitchItem
import sh.FragmentWithdrawMomoBinding
import up.WithdrawMomoViewModel
import up.TradingViewModel
import flowext.launchIn as unsafeCollectIn

@AndroidEntryPoint
class WithdrawMomoFragment :
    Hilt_WithdrawMomoFragment(R.layout.fragment_withdraw_momo) {

    /**
     * Returns the same instance as getTradingViewModel, so the presenter and trading roles share
     * one state holder.
     */
    override fun getPresenter(): WithdrawMomoViewModel = viewModel

    override fun getTradingViewModel(): TradingViewModel = viewModel

    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with other
     * fragments of that activity.
     */
    val viewModel: WithdrawMomoViewModel by activityViewModels()

    override fun getInfoTextView(): TextView = binding.infoText

    override fun getAmountInputs(): List<ClearEditText> = listOf(binding.amount)

    override fun getHelperViews(): List<TextView> = listOf(binding.amountHint)

    override fun getTaxInfoTextView(): TextView = binding.whTaxDescription

    override fun getInitFailedMask(): LoadingViewNew = binding.initFailedMask

    override fun getInitMask(): ComposeView = binding.initMask

    override fun getLoadingMask(): LoadingViewNew = binding.loadingMask

    override fun getDescriptionListView(): SimpleDescriptionListView = binding.descriptionListView

    val withdrawBanner: AspectRatioImageView
        get() = binding.withdrawBanner

    val withdrawableBalanceView: TextView
        get() = binding.withdrawableBalance

    override fun getBalanceTextView(): TextView = binding.withdrawableBalanceLabel

    override fun getInfoActionView(): AppCompatImageView = binding.withdrawableHelp

    override fun getMessageViews(): List<TextView> = listOf(binding.disabledText)

    override fun getAntiInteractionMask(): FrameLayout = binding.antiInteractionMask

    override fun getHintView(): HintView = binding.hintView

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipe

    override fun getRootView(): FrameLayout = binding.root

    /**
     * Assigned in onCreateView; reading any view getter earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWithdrawMomoBinding

    /**
     * Activity-scoped, so selection events raised by another screen in the same activity reach
     * this fragment.
     */
    private val switchItemListViewModel: qm.SwitchItemViewModel by activityViewModels()

    override fun initViews() {
        // The superclass setup runs first, and the settings below are applied on top of it.
        super.initViews()
        binding.initMask.setVisible()
        binding.channel.setOnClickListener(::onChannelClick)
        binding.next.setOnClickListener(::onNextClick)
        binding.amount.setErrorView(binding.amountError)
        // The account text is never typed here; it is only filled from accountFlow.
        binding.accountInput.isEnabled = false
        // A fixed ratio makes the banner's height follow its width.
        binding.withdrawBanner.setAspectRatio(0.17777778f)
    }

    override fun initTradingViewModel() {
        super.initTradingViewModel()
        // Collected against the fragment lifecycle rather than the view lifecycle, so each
        // emission writes into whichever binding is current.
        viewModel.accountFlow()
            .onEach { this.binding.accountInput.setText(it) }
            .unsafeCollectIn(lifecycle)

        // A null channel is passed on as a null model, letting the binder show its empty state.
        viewModel.channelFlow()
            .onEach { channel: ChannelAsset.Channel? ->
                ChannelSelectorBinder.bind(
                    binding.channel,
                    channel?.let(ChannelSelectorBinder::create)
                )
            }
            .unsafeCollectIn(lifecycle)

        viewModel.nextButtonStateFlow()
            .onEach { setProgressState(binding.next, it) }
            .unsafeCollectIn(lifecycle)
    }

    // Forwards the item picked in the switch item list to the withdraw view model
    private fun initSwitchItemListViewModel(): Job {
        // All of these collections are bound to the fragment's view lifecycle, so they stop when
        // the view is destroyed.
        return switchItemListViewModel
            .event
            .onEach { state ->
                if (state is SwitchEvent.Selected && state.data is SwitchItem.Item) {
                    // Only Selected events that carry an Item are forwarded; any other event or
                    // item type is ignored.
                    viewModel.onSwitchItemSelected(state.data.id)
                }
            }
            .unsafeCollectIn(viewLifecycleOwner.lifecycle)
    }

    private fun onChannelClick(v: View) {
        // The keyboard is closed before the view model may open a channel picker over it.
        v.hideKeyboard()
        viewModel.onChannelClicked()
    }

    private fun onNextClick(v: View) {
        binding.amount.hideKeyboard()
        viewModel.onNextClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWithdrawMomoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The returned Job is not kept; the collection ends when the view lifecycle is destroyed.
        initSwitchItemListViewModel()
    }
}
