/*
 * Shows a dialog that cannot be cancelled, collects an OTP for a trade, and returns the outcome to
 * the caller through the fragment result API. The companion show method registers a one-shot
 * result listener under a request key. It then shows a new instance whose arguments carry the
 * trade id and the display message. onCreateDialog inflates the binding, wires the views and
 * starts collecting the view model's flows: typed text goes to the view model, and its OTP, error,
 * button-state and result flows are drawn back onto the views. The view model's result, or a
 * default result on cancel, is posted under the request key before the dialog dismisses itself.
 */
package com.elnetia.android.payment.tradeadditional.presentation.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import buttonbinding.setProgressState
import com.elnetia.android.gp.R
import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import dagger.hilt.android.AndroidEntryPoint
import databinding.TradeAdditionalDialOtpBinding
import com.elnetia.extensions.gone
import flow.util.collectWhenStarted
import com.elnetia.extensions.hideKeyboard
import kotlinx.coroutines.flow.onEach
import spanned.SpannedTextBuilder
import viewmodel.TradeAdditionalDialOtpViewModel

/**
 * The listener registered in show and both setFragmentResult calls use this key, so all three must
 * agree.
 */
private const val REQUEST_KEY_TRADE_ADDITIONAL_DIAL_OTP = "REQUEST_KEY_TRADE_ADDITIONAL_DIAL_OTP"
private const val RESULT_KEY_TRADE_ADDITIONAL_RESULT = "RESULT_KEY_TRADE_ADDITIONAL_RESULT"
private const val ARG_TRADE_ID = "ARG_TRADE_ID"
private const val ARG_DISPLAY_MSG = "ARG_DISPLAY_MSG"

@AndroidEntryPoint
class TradeAdditionalDialOtpDialogFragment : Hilt_TradeAdditionalDialOtpDialogFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the entered OTP and state survive
     * configuration changes.
     */
    private val viewModel: TradeAdditionalDialOtpViewModel by viewModels()

    /**
     * Assigned in onCreateDialog before bindViews and observeViewModel run, and every view access
     * happens from those calls or from callbacks they set up.
     */
    private lateinit var binding: TradeAdditionalDialOtpBinding

    private fun bindViews() {
        // 不需要显示标题
        binding.title.gone()
        applyDisplayMessage()

        binding.editText.apply {
            setErrorView(binding.error)
            setTextChangedListener { s, start, before, count ->
                onOtpChanged(s, start, before, count)
            }
        }

        binding.next.apply {
            // The button starts disabled, and this file sets isEnabled nowhere else.
            isEnabled = false
            setButtonText(R.string.common_functions__continue)
            setOnClickListener {
                onNextClicked(it)
            }
        }

        binding.cancel.setOnClickListener {
            onCancelClicked(it)
        }
        binding.help.setOnClickListener {
            onHelpClicked(it)
        }
    }

    private fun onOtpChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text becomes an empty string and surrounding whitespace is dropped, so " 123 "
        // reaches the view model as "123".
        val value = s?.toString()?.trim().orEmpty()
        viewModel.updateOtp(value)
    }

    private fun onNextClicked(view: View) {
        // On this path the dialog closes only when resultFlow emits.
        viewModel.submit()
    }

    private fun onCancelClicked(view: View) {
        // Cancel posts a default TradeAdditionalResult() instead of nothing, so the caller's
        // callback still fires and the one-shot listener is cleared.
        setFragmentResult(
            REQUEST_KEY_TRADE_ADDITIONAL_DIAL_OTP,
            bundleOf(
                RESULT_KEY_TRADE_ADDITIONAL_RESULT to TradeAdditionalResult(),
            )
        )
        // dismissAllowingStateLoss avoids the exception plain dismiss throws once instance state
        // has been saved.
        dismissAllowingStateLoss()
    }

    private fun onHelpClicked(view: View) {
        // no action
    }

    private fun observeViewModel() {

        with(viewModel) {

            // Writes back only when the value differs, because setText fires the text listener
            // again. That would call updateOtp and re-emit, and it would move the cursor on every
            // keystroke.
            otpFlow().onEach { otp ->
                if (binding.editText.text?.toString() != otp) {
                    binding.editText.setText(otp)
                }
            }.collectWhenStarted(lifecycle)

            errorFlow().onEach { error ->
                binding.editText.setError(error?.toCharSequence(requireContext()))
            }.collectWhenStarted(lifecycle)

            buttonStateFlow().onEach { state ->
                setProgressState(binding.next, state)
            }.collectWhenStarted(lifecycle)

            resultFlow().onEach { result ->
                setFragmentResult(
                    REQUEST_KEY_TRADE_ADDITIONAL_DIAL_OTP,
                    bundleOf(
                        RESULT_KEY_TRADE_ADDITIONAL_RESULT to result,
                    )
                )
                dismissAllowingStateLoss()
            }.collectWhenStarted(lifecycle)

            // The trade id is passed only after every collector is attached, and it is null if the
            // arguments lack it.
            val tradeId = arguments?.getString(ARG_TRADE_ID)
            setTradeId(tradeId)
        }
    }

    private fun configureWindow(window: Window) {
        val windowParams = window.attributes
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = windowParams
    }

    /**
     * This is used as the dialog's key listener. Returning true for a back-key press consumes it,
     * so back does not close the dialog, and other keys pass through.
     */
    private fun isBackKeyDown(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
    }

    private fun applyDisplayMessage() {
        // With no message argument, the layout's own text stays.
        val text = arguments?.getString(ARG_DISPLAY_MSG) ?: return
        val phoneUssd = "*"
        // atStart is the first '*' and atEnd the last '#'; for "Dial *12# now" they are 5 and 8.
        val atStart = text.indexOf(phoneUssd)

        val atEnd = text.lastIndexOf("#")

        // If either marker is missing, or the last '#' comes before the first '*', the message
        // view is left as the layout set it.
        if (atStart != -1 && atEnd != -1 && atEnd > atStart) {
            val part1 = text.substring(0, atStart)
            // With those indices, part1 is "Dial ", part2 is "*12#" (atEnd + 1 keeps the '#'), and
            // part3 is " now".
            val part2 = text.substring(atStart, atEnd + 1)
            val part3 = text.substring(atEnd + 1)
            val spanText = SpannedTextBuilder()
            spanText.append(part1)
            spanText.appendClickable(part2, ContextCompat.getColor(requireContext(), R.color.brand_secondary)) {
                dialNumber(part2)
            }
            spanText.append(part3)

            binding.message.apply {
                this.text = spanText
                // Without LinkMovementMethod the code would show coloured but taps would not reach
                // the clickable span.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun dialNumber(linkStr: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        //转义#避免被截断
        val waitCode = linkStr.replace("#", "%23")
        // For "*12#" the URI becomes "tel:*12%23".
        intent.data = Uri.parse("tel:$waitCode")
        binding.editText.hideKeyboard()
        // ACTION_DIAL opens the dialer with the code filled in and does not place the call.
        startActivity(intent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = TradeAdditionalDialOtpBinding.inflate(layoutInflater)
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.let(::configureWindow)
            setOnKeyListener(::isBackKeyDown)
            // Outside taps, the back key and cancel requests are all blocked, so the dialog closes
            // only through the cancel button or a view-model result.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // These calls must follow the binding inflation above, since both use it.
            bindViews()
            observeViewModel()
        }
    }

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            tradeId: String,
            displayMsg: String,
            resultCallback: (TradeAdditionalResult) -> Unit,
        ) {

            // The listener is registered before the dialog is shown. After its first result it
            // removes itself and the stored result, so a later show starts fresh.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_TRADE_ADDITIONAL_DIAL_OTP,
                lifecycleOwner,
            ) { _, result ->
                val additionalResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable(RESULT_KEY_TRADE_ADDITIONAL_RESULT, TradeAdditionalResult::class.java)
                } else {
                    result.getParcelable<TradeAdditionalResult>(RESULT_KEY_TRADE_ADDITIONAL_RESULT)
                }
                // A missing result falls back to a default TradeAdditionalResult().
                resultCallback(additionalResult ?: TradeAdditionalResult())
                fragmentManager.clearFragmentResultListener(REQUEST_KEY_TRADE_ADDITIONAL_DIAL_OTP)
                fragmentManager.clearFragmentResult(REQUEST_KEY_TRADE_ADDITIONAL_DIAL_OTP)
            }

            newInstance(tradeId, displayMsg)
                .show(fragmentManager, TradeAdditionalDialOtpDialogFragment::class.java.name)
        }

        fun newInstance(tradeId: String, displayMsg: String): TradeAdditionalDialOtpDialogFragment {
            return TradeAdditionalDialOtpDialogFragment().apply {
                arguments = bundleOf(
                    ARG_TRADE_ID to tradeId,
                    ARG_DISPLAY_MSG to displayMsg,
                )
            }
        }
    }
}
