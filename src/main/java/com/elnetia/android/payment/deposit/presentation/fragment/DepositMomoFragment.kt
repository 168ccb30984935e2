/*
 * Hosts a deposit screen in a fragment that inflates its view binding, sends clicks on the confirm
 * field, channel selector and next button to the view model, and mirrors that view model's flows
 * onto views. Each flow is collected through collectWhenStarted with the fragment lifecycle.
 * Events from the inherited switch item view model are routed into account loading, selection and
 * change calls. Overridden getters give the base class the layout's views, and this one view model
 * under several types, so binding must be inflated in onCreateView before any of them are read.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import la.ClickTracker
import compose.setUpDepositInit
import nm.ChannelIconBinder
import buttonbinding.setProgressState
import nn.DepositMomoViewModel
import viewmodel.DepositHostViewModel
import qm.SwitchEvent
import rm.SwitchItem
import rs.hideHint
import rs.showHint
import sh.FragmentDepositMomoBinding
import flow.util.collectWhenStarted

@AndroidEntryPoint
class DepositMomoFragment :
    Hilt_DepositMomoFragment(R.layout.fragment_deposit_momo) {

    /**
     * Scoped to the activity, so other fragments in the same activity that ask for this type share
     * one instance and its state.
     */
    private val viewModel: DepositMomoViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; because it is lateinit, any getter or listener below that reads it
     * earlier throws.
     */
    private lateinit var binding: FragmentDepositMomoBinding

    /**
     * Maps each switch event to at most one view model call: Empty reloads account info, a
     * selected Item passes its id, a selected Text passes its text unless the list is being
     * edited, and Changed passes the text only when its data is a Text. Other event and item kinds
     * do nothing.
     */
    private fun observeSwitchItemList() = switchItemViewModel.event.onEach { event ->
        when (event) {
            is SwitchEvent.Empty -> {
                viewModel.loadAccountInfo()
            }
            is SwitchEvent.Selected -> {
                when (event.data) {
                    is SwitchItem.Item -> {
                        viewModel.onTopListItemSelected(event.data.id)
                    }
                    is SwitchItem.Text -> {
                        val switchState = switchItemViewModel.state.value
                        // Selecting an account only counts while the list is not being edited
                        if (!switchState.isEditing) {
                            viewModel.onAccountSelected(event.data.text)
                        }
                    }
                    else -> {
                    }
                }
            }
            is SwitchEvent.Changed -> {
                // The safe cast gives null for anything that is not a Text, so the let block is
                // skipped and no change is reported.
                val account = event.data as? SwitchItem.Text
                account?.text?.let {
                    viewModel.onAccountChanged(it)
                }
            }
            else -> {

            }
        }
    }.collectWhenStarted(lifecycle)

    /**
     * All three click handlers follow one pattern: record the clicked view with ClickTracker, then
     * call the matching view model method with no arguments.
     */
    private fun onConfirmClick(view: View) {
        ClickTracker.instrument(view)
        viewModel.onConfirmClick()
    }

    private fun onChannelClick(view: View) {
        ClickTracker.instrument(view)
        viewModel.onChannelClick()
    }

    private fun onNextClick(view: View) {
        ClickTracker.instrument(view)
        viewModel.onNextClick()
    }

    /**
     * Runs super first, then binds each view model flow to one view property: the confirm field's
     * enabled state and text, the spinner's visibility, the channel icon, the next button's
     * progress state and the hint.
     */
    override fun initTradingViewModel() {
        super.initTradingViewModel()

        viewModel.confirmEnabled.onEach {
            binding.momoConfirm.isEnabled = it
        }.collectWhenStarted(lifecycle)

        viewModel.spinnerVisible.onEach {
            // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
            binding.momoSpinner.visibility = if (it) View.VISIBLE else View.GONE
        }.collectWhenStarted(lifecycle)

        viewModel.momoNumber.onEach {
            binding.momoConfirm.setText(it)
        }.collectWhenStarted(lifecycle)

        viewModel.channel.onEach {
            binding.channel.let { selector ->
                ChannelIconBinder.bind(selector, it?.let(ChannelIconBinder::create))
            }
        }.collectWhenStarted(lifecycle)

        viewModel.nextButtonState.onEach { buttonState ->
            binding.next.let { button ->
                setProgressState(button, buttonState)
            }
        }.collectWhenStarted(lifecycle)

        viewModel.hint.onEach {
            // A non-null hint is shown and then given text resolved against the context. Null only
            // hides the view and leaves the old text set.
            if (it != null) {
                getHintView().showHint()
                getHintView().setHint(it.toText(requireContext()))
            } else {
                getHintView().hideHint()
            }
        }.collectWhenStarted(lifecycle)
    }

    override fun initViews() {
        super.initViews()

        binding.initMask.let {
            it.setUpDepositInit()
        }

        binding.momoConfirm.setOnClickListener {
            onConfirmClick(it)
        }
        // Closing the spinner clears the input directly, without the ClickTracker step the other
        // listeners take.
        binding.momoSpinner.onClickedClose = {
            viewModel.onClearInputClick()
        }
        binding.channel.setOnClickListener {
            onChannelClick(it)
        }
        binding.next.setOnClickListener {
            onNextClick(it)
        }
        binding.momoAmount.setErrorView(binding.momoAmountError)
    }

    override val quickAddButtonGroup: AmountQuickAddingButtonGroup get() = binding.depositAmountQuickAddingButtons

    /**
     * The same instance is returned here and from getPresenter, so the base class reads one state
     * under both types.
     */
    override fun getDepositTradingViewModel(): DepositHostViewModel = viewModel

    override fun getPresenter(): DepositMomoViewModel = viewModel

    override fun getAntiInteractionMask(): FrameLayout = binding.antiInteractionMask

    override fun getInitMask(): ComposeView = binding.initMask

    override fun getAmountInputs() = listOf(binding.momoAmount)

    override fun getLoadingMask(): LoadingViewNew = binding.loadingMask

    override fun getMessageViews() = listOf(binding.errorText)

    override fun getRootView(): FrameLayout = binding.root

    override fun getFailedTextViews() = listOf(binding.initFailedMessage)

    override fun getHelperViews() = listOf(binding.momoHintText)

    override fun getDescriptionListView(): SimpleDescriptionListView =
        binding.descriptionListView

    override fun getInitFailedMask(): LoadingViewNew = binding.initFailedMask

    override fun getHintView(): HintView = binding.hintView

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipe

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentDepositMomoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSwitchItemList()
    }
}
