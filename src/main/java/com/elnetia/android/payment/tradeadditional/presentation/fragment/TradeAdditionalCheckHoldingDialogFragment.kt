/*
 * Shows a blocking dialog for one trade id and hands a TradeAdditionalResult back to the caller.
 * The dialog passes the id from its arguments to the view model and displays the view model's
 * text. When the view model emits a result, or the user presses confirm, the dialog publishes the
 * result under a fixed request key and dismisses itself. Callers go through showForResult, which
 * registers a one-shot result listener on the same FragmentManager before showing the dialog.
 */
package com.elnetia.android.payment.tradeadditional.presentation.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogTradeAdditionalCheckHoldingBinding
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import viewmodel.TradeAdditionalCheckHoldingViewModel

@AndroidEntryPoint
class TradeAdditionalCheckHoldingDialogFragment : Hilt_TradeAdditionalCheckHoldingDialogFragment() {

    private val viewModel: TradeAdditionalCheckHoldingViewModel by viewModels()

    private lateinit var binding: DialogTradeAdditionalCheckHoldingBinding

    /**
     * The binding is inflated here, not in onCreateView, and must be assigned before
     * bindClickListeners and initViewModel run, because both read it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogTradeAdditionalCheckHoldingBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.applyDialogWindowSize()
        // Swallow back key presses so the dialog stays open until a result is delivered
        dialog.setOnKeyListener { d, keyCode, event -> d.isBackKeyDown(keyCode, event) }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        bindClickListeners()
        initViewModel()
        return dialog
    }

    private fun bindClickListeners() {
        binding.confirmButton.setOnClickListener(::onConfirmClicked)
        binding.cancelButton.setOnClickListener(::onCancelClicked)
    }

    /**
     * Confirm publishes a freshly constructed default result rather than one from the view model.
     */
    private fun onConfirmClicked(view: View) {
        setFragmentResult(
            "REQUEST_KEY_TRADE_ADDITIONAL_CHECK_HOLDING",
            bundleOf(
                "RESULT_KEY_TRADE_ADDITIONAL_RESULT" to TradeAdditionalResult(),
            ))
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
    }

    private fun initViewModel() {
        viewModel.uiText.onEach {
            // The text is assigned only when its rendered form differs from what is already
            // displayed, so repeated emissions of the same text leave the view untouched.
            if (binding.messageText.text?.toString() != it.toCharSequence(requireContext())) {
                binding.messageText.text = it.toCharSequence(requireContext())
            }
        }.collectWhenStarted(lifecycle)
        // Each emitted result goes out under the same request key, and dismissAllowingStateLoss
        // keeps the dismissal from throwing if state has already been saved.
        viewModel.tradeResult.onEach {
            setFragmentResult(
                "REQUEST_KEY_TRADE_ADDITIONAL_CHECK_HOLDING",
                bundleOf(
                    "RESULT_KEY_TRADE_ADDITIONAL_RESULT" to it,
                ),
            )
            dismissAllowingStateLoss()
        }.collectWhenStarted(lifecycle)
        // This runs after both collectors are attached. Missing arguments pass a null id.
        viewModel.setTradeId(arguments?.getString("ARG_TRADE_ID"))
    }

    /**
     * The attributes are reassigned so the window applies the new size. By default the dialog is
     * full width and as tall as its content.
     */
    private fun Window.applyDialogWindowSize(
        width: Int = WindowManager.LayoutParams.MATCH_PARENT,
        height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    ) {
        val layoutParams = attributes
        layoutParams.width = width
        layoutParams.height = height
        attributes = layoutParams
    }

    private fun DialogInterface.isBackKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the ACTION_DOWN event of the back key is consumed. Every other key event, including
        // back's ACTION_UP, is passed on.
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
    }

    companion object {

        fun showForResult(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            tradeId: String,
            resultCallback: (TradeAdditionalResult) -> Unit,
        ) {
            // The listener is registered before show and bound to lifecycleOwner, so it receives
            // results only while that owner is at least started.
            fragmentManager.setFragmentResultListener(
                "REQUEST_KEY_TRADE_ADDITIONAL_CHECK_HOLDING",
                lifecycleOwner,
            ) { _, resultBundle ->
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    resultBundle.getParcelable(
                        "RESULT_KEY_TRADE_ADDITIONAL_RESULT",
                        TradeAdditionalResult::class.java,
                    )
                } else {
                    // API 33 and above use the typed overload, and older versions use the
                    // deprecated untyped one.
                    @Suppress("DEPRECATION")
                    resultBundle.getParcelable<TradeAdditionalResult>("RESULT_KEY_TRADE_ADDITIONAL_RESULT")
                }
                // A missing or unreadable entry falls back to a default result, so the callback
                // always receives a value.
                resultCallback(result ?: TradeAdditionalResult())
                // The listener and any stored result are cleared after delivery, so a later
                // showForResult call starts fresh.
                fragmentManager.clearFragmentResultListener("REQUEST_KEY_TRADE_ADDITIONAL_CHECK_HOLDING")
                fragmentManager.clearFragmentResult("REQUEST_KEY_TRADE_ADDITIONAL_CHECK_HOLDING")
            }
            newInstance(tradeId).show(fragmentManager, TradeAdditionalCheckHoldingDialogFragment::class.java.name)
        }

        /**
         * The id is stored under ARG_TRADE_ID, the key that initViewModel reads.
         */
        fun newInstance(tradeId: String): TradeAdditionalCheckHoldingDialogFragment = TradeAdditionalCheckHoldingDialogFragment().also {
            it.arguments = bundleOf(
                "ARG_TRADE_ID" to tradeId,
            )
        }
    }
}
