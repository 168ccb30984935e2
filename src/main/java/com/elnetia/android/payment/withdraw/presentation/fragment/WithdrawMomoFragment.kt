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
import la.hideKeyboard
import lm.InitMaskViews
import nm.ChannelSelectorBinder
import nm.ProgressButtonBinder
import qm.SwitchItemEvent
import rm.SwitchItem
import sh.FragmentWithdrawMomoBinding
import up.WithdrawMomoViewModel
import up.WithdrawPresenter
import vr.unsafeCollectIn

@AndroidEntryPoint
class WithdrawMomoFragment :
    Hilt_WithdrawMomoFragment(R.layout.fragment_withdraw_momo) {

    /**
     * The same object as viewModel, exposed under the presenter type the base class expects.
     */
    override val presenter: WithdrawPresenter
        get() = viewModel

    /**
     * Scoped to the host activity, so every fragment in that activity shares this instance and its
     * state outlives this fragment's view.
     */
    override val viewModel: WithdrawMomoViewModel by activityViewModels()

    /**
     * Each read builds a new list from the current binding, so callers see the views of the live
     * layout.
     */
    override val infoViews: List<TextView>
        get() = listOf(binding.infoText)

    override val amountInputs: List<ClearEditText>
        get() = listOf(binding.amount)

    override val amountHintViews: List<TextView>
        get() = listOf(binding.amountHint)

    override val taxDescriptionView: TextView
        get() = binding.whTaxDescription

    override val initFailedMask: LoadingViewNew
        get() = binding.initFailedMask

    override val initMask: ComposeView
        get() = binding.initMask

    override val loadingMask: LoadingViewNew
        get() = binding.loadingMask

    override val descriptionListView: SimpleDescriptionListView
        get() = binding.descriptionListView

    override val withdrawBanner: AspectRatioImageView
        get() = binding.withdrawBanner

    override val withdrawableBalanceView: TextView
        get() = binding.withdrawableBalance

    override val withdrawableBalanceLabelView: TextView
        get() = binding.withdrawableBalanceLabel

    override val withdrawableHelpIcon: AppCompatImageView
        get() = binding.withdrawableHelp

    override val disabledViews: List<TextView>
        get() = listOf(binding.disabledText)

    override val antiInteractionMask: FrameLayout
        get() = binding.antiInteractionMask

    override val hintView: HintView
        get() = binding.hintView

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipe

    override val rootView: FrameLayout
        get() = binding.root

    /**
     * Assigned in onCreateView, so the view getters above throw if read before the view is
     * inflated.
     */
    private lateinit var binding: FragmentWithdrawMomoBinding

    override fun initViews() {
        super.initViews()
        InitMaskViews.setup(binding.initMask)
        binding.channel.setOnClickListener(::onChannelClick)
        binding.next.setOnClickListener(::onNextClick)
        binding.amount.setErrorView(binding.amountError)
        // The account field is display-only; its text comes only from accountFlow.
        binding.accountInput.isEnabled = false
        binding.withdrawBanner.setAspectRatio(0.17777778f)
    }

    override fun initTradingViewModel() {
        super.initTradingViewModel()
        viewModel.accountFlow()
            .onEach { this.binding.accountInput.setText(it) }
            .unsafeCollectIn(lifecycle)

        viewModel.channelFlow()
            .onEach { channel: ChannelAsset.Channel? ->
                ChannelSelectorBinder.bind(
                    binding.channel,
                    channel?.let(ChannelSelectorBinder::toSelectorModel)
                )
            }
            .unsafeCollectIn(lifecycle)

        viewModel.nextButtonStateFlow()
            .onEach { ProgressButtonBinder.bind(binding.next, it) }
            .unsafeCollectIn(lifecycle)
    }

    // Forwards the item picked in the switch item list to the withdraw view model
    private fun initSwitchItemListViewModel(): Job {
        // All of these collections are bound to the fragment lifecycle, so they stop when it is
        // destroyed.
        return switchItemListViewModel
            .events()
            .onEach { state ->
                if (state is SwitchItemEvent.ItemSelected && state.item is SwitchItem.Option) {
                    viewModel.onSwitchItemSelected(state.item.id)
                }
            }
            .unsafeCollectIn(lifecycle)
    }

    private fun onChannelClick(v: View) {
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
        // Not attached to the container here because the fragment manager adds the returned view
        // itself.
        binding = FragmentWithdrawMomoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup in super.onViewCreated; the returned Job is not kept.
        initSwitchItemListViewModel()
    }
}
