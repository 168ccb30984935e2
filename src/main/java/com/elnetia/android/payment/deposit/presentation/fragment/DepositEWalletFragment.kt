/*
 * Deposit screen for an e-wallet payment method, built on BaseDepositFragment. It inflates one
 * view binding and passes its views to the base class through the overridden getters, then links
 * the screen to a PaymentHostViewModel that a subclass supplies. View-model flows set the deposit
 * button state, which of two third-party app guide panels is visible, and the min/max hint. Taps
 * on the guides write back to the view model, so the visible panel follows the fastCheckout flow.
 * Every getter reads the lateinit binding, so none of them may run before onCreateView.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import compose.setUpDepositInit
import databinding.FragmentDepositEWalletBinding
import extensions.appThemeIndex
import com.elnetia.extensions.gone
import com.elnetia.extensions.showKeyboard
import com.elnetia.extensions.visible
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import app.ui.extension.bindButtonState
import viewmodel.PaymentHostViewModel

abstract class DepositEWalletFragment : BaseDepositFragment(R.layout.fragment_deposit_e_wallet) {

    /**
     * Each concrete subclass supplies this, and initTradingViewModel and initViews both read it,
     * so it must be usable by the time they run.
     */
    protected abstract val paymentViewModel: PaymentHostViewModel

    /**
     * Set in onCreateView; reading it earlier, for example through any getter below, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDepositEWalletBinding

    override fun getRootView(): FrameLayout = binding.root

    override fun getInitMask(): ComposeView = binding.initMask

    override fun getInitFailedMask(): LoadingViewNew = binding.initFailedMask

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipe

    override fun getDescriptionListView(): SimpleDescriptionListView = binding.descriptionListView

    override val quickAddButtonGroup: AmountQuickAddingButtonGroup
        get() = binding.depositAmountQuickAddingButtons

    /**
     * Each list has a single element because this layout has one amount field with one label,
     * message and helper view.
     */
    override fun getAmountInputs(): List<ClearEditText> = listOf(binding.amount)

    override fun getLabelViews(): List<TextView> = listOf(binding.labelView)

    override fun getMessageViews(): List<TextView> = listOf(binding.messageView)

    override fun getHelperViews(): List<TextView> = listOf(binding.helperView)

    override fun getAntiInteractionMask(): FrameLayout = binding.antiInteractionMask

    override fun getHintView(): HintView = binding.hintView

    override fun getLoadingMask(): LoadingViewNew = binding.loadingMask

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the view is returned to the fragment framework, which
        // attaches it to the container.
        binding = FragmentDepositEWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initTradingViewModel() {
        super.initTradingViewModel()

        with(paymentViewModel) {
            btnDepositState.onEach {
                binding.next.bindButtonState(it)
            }.collectWhenStarted(lifecycle)

            // Show either the collapsed or the expanded third-party app guide
            fastCheckout.onEach { isFastCheckout ->
                if (isFastCheckout) {
                    // True shows the expanded guide and hides the collapsed one, and false does
                    // the reverse, so after each emission exactly one guide is visible.
                    binding.payFrom3rdAppGuideCollapsed.gone()
                    binding.payFrom3rdAppGuideExpanded.visible()
                } else {
                    binding.payFrom3rdAppGuideCollapsed.visible()
                    binding.payFrom3rdAppGuideExpanded.gone()
                }
            }.collectWhenStarted(lifecycle)

            // A null description hides the hint view; a non-null one is resolved against the
            // current context and shown as the hint text.
            bankAccountMinMaxDesc.onEach { desc ->
                desc?.let {
                    getHintView().visible()
                    getHintView().setHint(it.toCharSequence(requireContext()))
                } ?: getHintView().gone()
            }.collectWhenStarted(lifecycle)
        }
    }

    override fun initViews() {
        super.initViews()

        binding.initMask.setUpDepositInit()
        // Tapping next clears the view model's input and puts the keyboard back on the amount
        // field.
        binding.next.setOnClickListener {
            paymentViewModel.clearInput()
            binding.amount.showKeyboard()
        }
        // Both guide variants get the same icon and name, so switching between them leaves the
        // displayed account unchanged.
        binding.guideCollapsedIcon.setImageResource(paymentViewModel.bankAccountIcon)
        binding.guideExpandedIcon.setImageResource(paymentViewModel.bankAccountIcon)
        binding.guideCollapsedName.text = paymentViewModel.bankAccountName.toCharSequence(requireContext())
        binding.guideExpandedName.text = paymentViewModel.bankAccountName.toCharSequence(requireContext())
        // Tapping the collapsed guide sets fastCheckout to true, and the flow above then shows the
        // expanded guide; tapping the expanded guide sets it to false and collapses it again.
        binding.payFrom3rdAppGuideCollapsed.setOnClickListener {
            paymentViewModel.setFastCheckout(true)
        }
        binding.payFrom3rdAppGuideExpanded.setOnClickListener {
            paymentViewModel.setFastCheckout(false)
        }

        binding.amount.also {
            // The amount field shows its validation errors in this separate error view.
            it.setErrorView(binding.amountErrorView)
        }

        // Skipped when the fragment has no context; the icon is chosen by the app theme index.
        context?.let { ctx ->
            binding.paymentMethodIcon.setImageResource(paymentViewModel.getPaymentMethodIcon(ctx.appThemeIndex))
            binding.paymentMethodName.text = paymentViewModel.getPaymentMethodName(ctx)
        }
    }
}
