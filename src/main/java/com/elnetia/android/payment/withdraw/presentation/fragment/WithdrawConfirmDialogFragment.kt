/*
 * Renders a bottom-sheet dialog that asks the user to confirm a withdrawal, using a view model
 * shared with the parent fragment. onCreateDialog inflates the binding, styles the window, wires
 * clicks and starts observing three flows. confirmState fills in amounts, tax and a set of
 * recipient rows chosen by the state's subtype. tradingState locks the dialog while a submission
 * runs, and dismissEvents closes it. Clicks are passed on to the view model, which drives all
 * later changes.
 */
package com.elnetia.android.payment.withdraw.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.elnetia.android.gp.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import app.util.AmountFormatter
import nm.bind
import pp.WithdrawStateFormatter
import ql.UrlBuilder
import rp.WithdrawConfirmState
import rr.Navigator
import rs.gone
import rs.visible
import sh.WithdrawConfirmDialogBinding
import sm.AccountFormatter
import up.WithdrawConfirmViewModel
import v9.ButtonState
import v9.TradingState
import vr.observeIn
import java.math.BigDecimal

@AndroidEntryPoint
class WithdrawConfirmDialogFragment : Hilt_WithdrawConfirmDialogFragment(), View.OnClickListener {

    /**
     * Scoped to the parent fragment, so this dialog and its parent act on the same instance;
     * requireParentFragment throws if the dialog is not shown as a child fragment.
     */
    private val viewModel: WithdrawConfirmViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Set in onCreateDialog before any observer or key listener reads it.
     */
    private lateinit var binding: WithdrawConfirmDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = WithdrawConfirmDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // Installed before the observers start, so the back key is checked against the cancel
        // button's current enabled state.
        dialog.setOnKeyListener(this::consumeBackKey)

        dialog.window?.run {
            configureWindow(this)
        }

        // Listeners and observers are set up here rather than in onCreateView, because this dialog
        // builds its own content view from the binding.
        bindClickListeners()
        initViewModel()
        return dialog
    }

    private fun bindClickListeners() {
        binding.confirm.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        binding.whTaxHelp.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initViewModel() {
        // distinctUntilChanged drops a state that is equal to the previous one, so an unchanged
        // state does not rewrite every field.
        viewModel.confirmState
            .distinctUntilChanged()
            .onEach { state ->
                binding.title.text = WithdrawStateFormatter.formatTitle(state)
                binding.withdrawAmount.text = AmountFormatter.format(state.amount)
                binding.withdrawAmount2.text = AmountFormatter.format(state.amount)
                binding.feeAmount.text = "- ${AmountFormatter.format(state.tax)}"
                binding.subtitle.text = WithdrawStateFormatter.formatSubtitle(state)
                // The tax decides which block is shown. For example, a tax of 0 shows the inactive
                // block; any positive tax shows the active block. A negative tax also shows the
                // inactive block.
                if (state.tax > BigDecimal.ZERO) {
                    binding.whtInactiveContainer.gone()
                    binding.whtActiveContainer.visible()
                } else {
                    binding.whtInactiveContainer.visible()
                    binding.whtActiveContainer.gone()
                }
                // Each state subtype fills the numbered label/value rows with its own fields. Bank
                // and Partner fill rows 1 to 3; Mobile sets only rows 1 and 2.
                when (state) {
                    is WithdrawConfirmState.Bank -> {
                        binding.infoLabel1.text = getString(R.string.page_payment__bank_name)
                        binding.info1.text = state.bankName
                        binding.infoLabel1.visible()
                        binding.info1.visible()
                        binding.infoLabel2.text = getString(R.string.page_payment__account_number)
                        binding.info2.text = AccountFormatter.formatAccountNumber(state.accountNumber)
                        binding.infoLabel2.visible()
                        binding.info2.visible()
                        binding.infoLabel3.text = getString(R.string.page_withdraw__account_name)
                        binding.info3.text = AccountFormatter.formatAccountName(state.accountName)
                        binding.infoLabel3.visible()
                        binding.info3.visible()
                    }
                    is WithdrawConfirmState.Mobile -> {
                        binding.infoLabel1.text = getString(R.string.page_withdraw__withdraw_to)
                        binding.info1.text = state.recipient
                        binding.infoLabel1.visible()
                        binding.info1.visible()
                        binding.infoLabel2.text = getString(R.string.my_account__mobile_number)
                        binding.info2.text = AccountFormatter.formatMobileNumber(state.mobileNumber)
                        binding.infoLabel2.visible()
                        binding.info2.visible()
                    }
                    is WithdrawConfirmState.Partner -> {
                        binding.infoLabel1.text = getString(R.string.page_withdraw__commission_to_partner)
                        binding.info1.text = AmountFormatter.format(state.commission)
                        binding.infoLabel1.visible()
                        binding.info1.visible()
                        binding.infoLabel2.text = getString(R.string.page_withdraw__partner_code)
                        binding.info2.text = state.partnerCode
                        binding.infoLabel2.visible()
                        binding.info2.visible()
                        binding.infoLabel3.text = getString(R.string.common_functions__info)
                        binding.info3.text = state.info
                        binding.infoLabel3.visible()
                        binding.info3.visible()
                    }
                }
            }
            .observeIn(lifecycle)

        viewModel.tradingState
            .onEach {
                // States other than Submitting and Idle leave the buttons and cancel flags as they
                // are.
                if (it == TradingState.Submitting) {
                    binding.confirm.bind(ButtonState.Loading)
                    // Disabling cancel also makes consumeBackKey swallow the back key until Idle
                    // re-enables it.
                    binding.cancel.isEnabled = false
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.setCancelable(false)
                } else if (it == TradingState.Idle) {
                    binding.confirm.bind(ButtonState.Enabled(true))
                    binding.cancel.isEnabled = true
                    dialog?.setCanceledOnTouchOutside(true)
                    dialog?.setCancelable(true)
                }
            }
            .observeIn(lifecycle)

        viewModel.dismissEvents
            .onEach { dismissAllowingStateLoss() }
            .observeIn(lifecycle)

        // The amount labels are set once from viewModel.amount, not on each confirmState update.
        binding.amountLabel.text = getString(R.string.common_functions__amount_label, viewModel.amount)
        binding.amountLabel2.text = getString(R.string.common_functions__amount_label, viewModel.amount)
    }

    private fun configureWindow(window: Window) {
        // A zero color int is fully transparent, so only the content layout is visible behind the
        // rounded sheet.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setWindowAnimations(R.style.AnimBottom)

        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The changed attributes are assigned back to the window so they take effect.
        window.attributes = attributes
    }

    // Swallows the back key while cancelling is disabled (a submission is in progress).
    private fun consumeBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the event. For example, a back press while submitting has
        // ACTION_DOWN and a disabled cancel button, so it returns true and the dialog stays open.
        // Any other key, or a key-up event, returns false and is handled normally.
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && !binding.cancel.isEnabled
    }

    override fun onClick(view: View) {
        // Dispatches on the view id. The confirm and cancel actions are left to the view model,
        // and the tax help button opens a help page through the navigator.
        when (view.id) {
            R.id.confirm -> viewModel.onConfirm()
            R.id.cancel -> viewModel.onCancel()
            R.id.wh_tax_help -> Navigator.get().navigate(UrlBuilder.build("/m/help#/how-to-play/others/withholding-tax"))
            else -> return
        }
    }
}
