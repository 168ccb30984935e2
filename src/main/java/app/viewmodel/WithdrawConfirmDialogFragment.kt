/*
 * Shows a bottom-anchored dialog that summarizes a withdrawal (amounts, withholding tax, net
 * payout and destination details) and forwards confirm, cancel and tax-help taps. The view model
 * belongs to the parent fragment, so the dialog reads confirmation data and UI state from it and
 * sends clicks back to it. Closing is driven by the view model's dismiss events rather than by the
 * buttons directly. The UI-state flow toggles the cancel button, back key and outside-touch
 * dismissal together.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.viewModels

import model.Confirmation
import app.util.ServiceLocator

import com.elnetia.android.gp.R
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible

import app.binding.WithdrawConfirmBinding
import app.state2.StateMarker
import app.state3.ToggleState
import app.ui.extension.bindButtonState
import util.mask.MaskUtils
import app.util.AmountFormatter
import app.torsavik.retrofit.RetrofitProvider2

import flow.util.collectWhenStarted

import java.math.BigDecimal

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class WithdrawConfirmDialogFragment : HiltComponentBaseFragment(), View.OnClickListener {

    private lateinit var binding: WithdrawConfirmBinding

    /**
     * Scoped to requireParentFragment(), so this dialog and its parent share one instance; the
     * dialog must be added as a child fragment, or the lookup throws IllegalStateException.
     */
    private val viewModel: WithdrawConfirmViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private fun bindClickListeners() {
        binding.confirm.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        binding.whTaxHelp.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initViewModel() {
        // Null emissions are dropped, so the fields keep their previous text until a confirmation
        // arrives; each emission rewrites every summary field.
        viewModel.getConfirmations().filterNotNull().onEach {
            binding.remain.text = AmountFormatter.formatBalanceGap(it)
            binding.amount.text = AmountFormatter.format(it.amount)
            binding.withdrawAmount.text = AmountFormatter.format(it.amount)
            // Tax is shown as a deduction: an amountTax of 5 renders as "- " followed by the
            // formatted 5.
            binding.whTax.text = "- ${AmountFormatter.format(it.amountTax)}"
            binding.netPayout.text = AmountFormatter.formatRemaining(it)
            // Only a strictly positive tax shows the active tax section; zero or negative tax
            // shows the inactive one.
            if (it.amountTax > BigDecimal.ZERO) {
                binding.whtInactiveContainer.gone()
                binding.whtActiveContainer.visible()
            } else {
                binding.whtInactiveContainer.visible()
                binding.whtActiveContainer.gone()
            }

            // Bank accounts fill three label/value rows and wallets two; the wallet branch leaves
            // the third row untouched.
            when (it) {
                is Confirmation.BankAccount -> {
                    binding.infoLabel1.text = getString(R.string.page_payment__bank_name)
                    binding.info1.text = it.name
                    binding.infoLabel1.visible()
                    binding.info1.visible()

                    binding.infoLabel2.text = getString(R.string.page_payment__account_number)
                    // Each field uses a different masking helper: head for the bank number, tail
                    // for the account name, middle for the mobile number.
                    binding.info2.text = MaskUtils.maskHead(it.accountNo)
                    binding.infoLabel2.visible()
                    binding.info2.visible()

                    binding.infoLabel3.text = getString(R.string.page_withdraw__account_name)
                    binding.info3.text = MaskUtils.maskTail(it.accountName)
                    binding.infoLabel3.visible()
                    binding.info3.visible()
                }
                is Confirmation.Wallet -> {
                    binding.infoLabel1.text = getString(R.string.page_withdraw__withdraw_to)
                    binding.info1.text = it.gateway
                    binding.infoLabel1.visible()
                    binding.info1.visible()

                    binding.infoLabel2.text = getString(R.string.my_account__mobile_number)
                    binding.info2.text = MaskUtils.maskMiddle(it.accountNo)
                    binding.infoLabel2.visible()
                    binding.info2.visible()
                }
            }
        }.collectWhenStarted(lifecycle)

        // Only the two markers change the controls; any other state leaves the button, cancel and
        // cancelability as they were.
        viewModel.getUiState().onEach { uiState ->
            if (uiState == StateMarker.SecondMarker.INSTANCE) {
                binding.confirm.bindButtonState(ToggleState.Finished.INSTANCE)
                binding.cancel.isEnabled = false

                // Locking outside taps and back-cancel together with the cancel button keeps the
                // user from leaving the dialog while confirm shows its finished state.
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
            } else if (uiState == StateMarker.FirstMarker.INSTANCE) {
                binding.confirm.bindButtonState(ToggleState.Idle(true))
                binding.cancel.isEnabled = true

                dialog?.setCanceledOnTouchOutside(true)
                dialog?.setCancelable(true)
            }
        }.collectWhenStarted(lifecycle)

        viewModel.getDismissEvents().onEach {
            // Allowing state loss lets the dismiss event close the dialog even if it arrives after
            // the fragment's state was saved.
            dismissAllowingStateLoss()
        }.collectWhenStarted(lifecycle)

        // Both amount labels use the same format string with the view model's country code as its
        // argument.
        binding.amountLabel.text = getString(R.string.common_functions__amount_label, viewModel.getCountryCode())
        binding.withdrawAmountLabel.text =
            getString(R.string.common_functions__amount_label, viewModel.getCountryCode())
    }

    private fun configureWindow(window: Window) {
        // A transparent background, bottom gravity and full width let the layout draw its own
        // sheet along the screen bottom; the attributes are reassigned so the window applies them.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(R.style.AnimBottom)
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must come first because the content view, key listener, click listeners and flow
        // collectors all read the binding.
        binding = WithdrawConfirmBinding.inflate(layoutInflater)

        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.let { configureWindow(it) }
        // Consume back presses while the cancel button is disabled
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && !binding.cancel.isEnabled
        }

        bindClickListeners()
        initViewModel()

        return dialog
    }

    /**
     * Dispatches on view id; any other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.confirm -> {
                viewModel.confirmClick()
            }
            R.id.cancel -> {
                // Cancel only notifies the view model; the dialog closes when the resulting
                // dismiss event is collected.
                viewModel.dismiss()
            }
            R.id.wh_tax_help -> {
                val path = "/m/help#/how-to-play/others/withholding-tax"
                // The relative help path is resolved to a full web URL before being handed to the
                // navigator.
                val url = RetrofitProvider2.getWebUrl(path)
                ServiceLocator.getNavigator().navigate(url)
            }
        }
    }
}
