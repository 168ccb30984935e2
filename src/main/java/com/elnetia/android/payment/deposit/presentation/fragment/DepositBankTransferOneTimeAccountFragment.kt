/*
 * Shows the one-time-account bank transfer deposit screen: it inflates its view binding and passes
 * the base class the swipe layout, labels, amount input, masks and other views it needs. One
 * activity-scoped DepositBankTransferViewModel serves as both presenter and DepositHostViewModel,
 * so its state is shared with the hosting activity. initTradingViewModel ties the next button's
 * progress state and the hint text to flows that are collected while the fragment is started.
 * initViews wires the click handler, the theme-dependent background and the summary text. Every
 * view getter reads the lateinit binding, so none of them may run before onCreateView.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import compose.setVisible
import dagger.hilt.android.AndroidEntryPoint
import databinding.DepositBankTransferOneTimeAccountBinding
import com.elnetia.extensions.gone
import com.elnetia.extensions.hideKeyboard
import rs.isDarkTheme
import com.elnetia.extensions.visible
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import buttonbinding.setProgressState
import viewmodel.DepositBankTransferViewModel
import viewmodel.DepositHostViewModel

@AndroidEntryPoint
class DepositBankTransferOneTimeAccountFragment :
    Hilt_DepositBankTransferOneTimeAccountFragment(R.layout.fragment_deposit_bank_transfer_one_time_account) {

    private lateinit var binding: DepositBankTransferOneTimeAccountBinding

    // Shared with the hosting activity
    private val viewModel: DepositBankTransferViewModel by activityViewModels()

    /**
     * This and getDepositTradingViewModel return the same instance, so the base class sees one
     * view model in two roles.
     */
    override fun getPresenter(): DepositBankTransferViewModel = viewModel
    override fun getSwipeRefreshLayout() = binding.swipe

    override val quickAddButtonGroup get() = binding.depositAmountQuickAddingButtons

    override fun getRootView() = binding.root

    override fun getLabelViews() = listOf(binding.titles)

    override fun getHelperViews() = listOf(binding.subtitles)

    override fun getMessageViews() = listOf(binding.hints)

    override fun getDescriptionListView() = binding.descriptionListView

    override fun getAmountInputs() = listOf(binding.amount)

    override fun getDepositTradingViewModel(): DepositHostViewModel = viewModel

    override fun getAntiInteractionMask() = binding.antiInteractionMask

    override fun getInitMask() = binding.initMask

    override fun getLoadingMask() = binding.loadingMask

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DepositBankTransferOneTimeAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initTradingViewModel() {
        super.initTradingViewModel()
        val viewModel = viewModel

        // Each emitted state is applied to the next button, and collection follows the lifecycle's
        // started state.
        viewModel.nextButtonState().onEach {
            setProgressState(binding.next, it)
        }.collectWhenStarted(lifecycle)

        viewModel.hintText().onEach {
            // A null hint hides the view; a non-null hint is resolved against the current context
            // before it is shown.
            if (it != null) {
                binding.hintView.visible()
                binding.hintView.setHint(it.toCharSequence(requireContext()))
            } else {
                binding.hintView.gone()
            }
        }.collectWhenStarted(lifecycle)
    }

    override fun initViews() {
        super.initViews()
        binding.initMask.setVisible()

        binding.next.setOnClickListener {
            viewModel.onNextClick()
            // The keyboard is closed only after the view model has been told about the click.
            binding.amount.hideKeyboard()
        }
        binding.amount.setErrorView(binding.errorView)
        // This block is skipped when the fragment has no context, which leaves the background and
        // summary unset.
        context?.let {
            binding.container.setBackgroundResource(
                if (it.isDarkTheme) {
                    R.drawable.bg_type1_primary_2dp
                } else {
                    R.drawable.bg_general_primary_2dp
                }
            )
            binding.summary.text = viewModel.summaryText(it)
        }
    }

    override fun getHintView() = binding.hintView

    override fun getInitFailedMask(): LoadingViewNew {
        return binding.initFailedMask
    }

}
