/*
 * Shows a dialog that cannot be cancelled and collects a numeric SMS code for a trade. It passes
 * typed text and clicks to TradeAdditionalSmsViewModel and draws the view model's flows back onto
 * the views. Callers use show, which registers a fragment result listener on the given
 * FragmentManager and then shows the dialog. The dialog posts a TradeAdditionalResult under the
 * shared request key, either when the view model's result flow emits or when the close view is
 * clicked, and then dismisses itself. The listener unwraps the result, passes it to the callback,
 * and clears itself and the stored result, so it handles one result per show.
 */
package com.elnetia.android.payment.tradeadditional.presentation.fragment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.elnetia.android.gp.R
import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import cp.TradeAdditionalSmsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import buttonbinding.setProgressState
import rm.ResendState
import sh.TradeAdditionalSmsDialogBinding
import flow.util.collectWhenStarted

@AndroidEntryPoint
class TradeAdditionalSmsDialogFragment: Hilt_TradeAdditionalSmsDialogFragment(), View.OnClickListener {

        companion object {

            private const val REQUEST_KEY_TRADE_ADDITIONAL_SMS = "REQUEST_KEY_TRADE_ADDITIONAL_SMS"
            private const val RESULT_KEY_TRADE_ADDITIONAL_RESULT =
                "RESULT_KEY_TRADE_ADDITIONAL_RESULT"
            private const val ARG_TRADE_ID = "ARG_TRADE_ID"
            private const val ARG_SMS_TOKEN = "ARG_SMS_TOKEN"

            /**
             * The trade id and the nullable token go into the fragment arguments, so they outlive
             * fragment recreation; initViewModel reads them back under the same keys.
             */
            fun newInstance(tradeId: String, smsToken: String?) =
                TradeAdditionalSmsDialogFragment().apply {
                    arguments = bundleOf(
                        ARG_TRADE_ID to tradeId,
                        ARG_SMS_TOKEN to smsToken
                    )
                }

            fun show(
                fragmentManager: FragmentManager,
                lifecycleOwner: LifecycleOwner,
                tradeId: String,
                smsToken: String?,
                resultCallback: (TradeAdditionalResult) -> Unit
            ) {
                // The listener is registered before the dialog is shown, so a result the dialog
                // posts can reach it. It is delivered only while lifecycleOwner is at least
                // STARTED.
                fragmentManager.setFragmentResultListener(
                    REQUEST_KEY_TRADE_ADDITIONAL_SMS,
                    lifecycleOwner
                ) { _, bundle ->
                    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and above use the typed getParcelable overload, and older
                        // versions use the deprecated untyped one. A missing entry becomes a
                        // default TradeAdditionalResult.
                        bundle.getParcelable(
                            RESULT_KEY_TRADE_ADDITIONAL_RESULT,
                            TradeAdditionalResult::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<TradeAdditionalResult>(RESULT_KEY_TRADE_ADDITIONAL_RESULT)
                    } ?: TradeAdditionalResult()

                    resultCallback.invoke(result)
                    // Removing the listener and the stored result here means a later show starts
                    // with no leftover callback or stale result.
                    fragmentManager.clearFragmentResultListener(REQUEST_KEY_TRADE_ADDITIONAL_SMS)
                    fragmentManager.clearFragmentResult(REQUEST_KEY_TRADE_ADDITIONAL_SMS)
                }

                val dialogFragment = newInstance(tradeId = tradeId, smsToken = smsToken)
                dialogFragment.show(fragmentManager, TradeAdditionalSmsDialogFragment::class.java.name)
            }


        }

    private lateinit var binding: TradeAdditionalSmsDialogBinding
    private val viewModel by viewModels<TradeAdditionalSmsViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is created here, not in onCreateView, because this fragment builds its own
        // Dialog. setupViews and initViewModel below read binding, so they must run after this
        // line.
        binding = TradeAdditionalSmsDialogBinding.inflate(layoutInflater)

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)

        // The window may be null, and then the default size is kept. Otherwise the dialog spans
        // the full width and fits its content in height.
        dialog.window?.let { setDialogWindowSize(it) }
        // Consume back key presses so the dialog cannot be dismissed with it
        dialog.setOnKeyListener { _, keyCode, event ->
            isBackKeyDown(keyCode, event)
        }
        // With both flags off, outside taps and cancel calls do nothing. The dialog closes only
        // through the dismissAllowingStateLoss calls in the result collector and in the close
        // branch.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        setupViews()
        initViewModel()

        return dialog
    }

    private fun setDialogWindowSize(window: Window) {
        window.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun setupViews() {

        // Sms Code
        binding.smsCodeInput.setErrorView(binding.errorView)
        // The text is trimmed before it is sent to the view model, and a null text is sent as an
        // empty string.
        binding.smsCodeInput.setTextChangedListener { s, _, _, _ ->
            viewModel.inputSmsCode(s?.toString()?.trim()?.toString() ?: "")
        }
        // The key listener accepts only the ten digits, and the raw input type asks for a numeric
        // keyboard.
        binding.smsCodeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        binding.smsCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER)

        // Next button
        binding.next.isEnabled = false
        binding.next.setButtonText(R.string.page_withdraw__complete_withdrawal)
        binding.next.setOnClickListener(this)

        // Resend view
        binding.resendView.setOnClickListener(this)

        // Close button
        binding.closeButton.setOnClickListener(this)
        binding.countdownView.setOnClickListener(this)
    }

    private fun initViewModel() {
        val viewModel = viewModel
        binding.descriptionText.text =
            getString(
                R.string.common_otp_verify__we_have_sent_you_a_vnum_digit_code_to_vcountrycode_vphone_line_up,
                viewModel.maskedPhone()
            )

        viewModel.smsCodeFlow()
            .onEach { smsCode ->
                if (binding.smsCodeInput.text?.toString() != smsCode) {
                    // Writing only when the text differs avoids an echo. setText would fire the
                    // text-changed listener above, which sends the code back into the view model.
                    binding.smsCodeInput.setText(smsCode)
                }
            }
            .collectWhenStarted(lifecycle = lifecycle)

        viewModel.errorFlow()
            .onEach {
                // A null error clears the error shown on the input.
                binding.smsCodeInput.error = it?.toCharSequence(requireContext())
            }
            .collectWhenStarted(lifecycle = lifecycle)

        viewModel.loadingStateFlow()
            .onEach {
                // Only the Counting and Ready states change the resend view. Any other state
                // leaves it as it is.
                if (it is ResendState.Counting) {
                    binding.resendView.showCountdown(it.value())
                } else if (it == ResendState.Ready) {
                    binding.resendView.showResend()
                }
            }
            .collectWhenStarted(lifecycle)

        viewModel.nextButtonFlow()
            .onEach {
                // This shows the next button's progress state from each value the view model
                // emits.
                setProgressState(binding.next, it)
            }
            .collectWhenStarted(lifecycle)

        viewModel.resultFlow()
            .onEach {
                setFragmentResult(
                    REQUEST_KEY_TRADE_ADDITIONAL_SMS,
                    bundleOf(RESULT_KEY_TRADE_ADDITIONAL_RESULT to it)
                )
                // The result is set before dismissing, so the listener registered in show receives
                // it. Allowing state loss avoids an exception if the state has already been saved.
                dismissAllowingStateLoss()
            }
            .collectWhenStarted(lifecycle)

        // Either argument can be null if the fragment was made without newInstance, and the null
        // is passed on to the view model.
        viewModel.start(
            tradeId = arguments?.getString(ARG_TRADE_ID),
            smsToken = arguments?.getString(ARG_SMS_TOKEN)
        )
    }


    override fun onClick(view: View) {
        when (view.id) {
            // Closing sends a result built from the not-received-SMS tip string instead of a
            // view-model result, so the caller still gets a callback.
            R.id.close -> {
                setFragmentResult(
                    REQUEST_KEY_TRADE_ADDITIONAL_SMS,
                    bundleOf(
                        RESULT_KEY_TRADE_ADDITIONAL_RESULT to TradeAdditionalResult(
                            getString(R.string.common_otp_verify__we_have_not_received_your_sms_tip)
                        )
                    )
                )
                dismissAllowingStateLoss()
            }

            R.id.next -> {
                viewModel.onNextClick()
            }

            // Both the countdown view and the resend view trigger a resend request in the view
            // model.
            R.id.countdown, R.id.resend_view -> {
                viewModel.onResendClick()
            }
        }
    }

    /**
     * True is returned only for the back key's down event, which consumes it. Its up event and all
     * other keys are left for default handling.
     */
    private fun isBackKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
    }
}
