/*
 * Shows a dialog that cannot be cancelled, where the user types a numeric SMS code. Each edit goes
 * to VerifyZenbeTorViewModel, and the model's code text, error, resend countdown and submit state
 * are drawn back onto the views. The companion's show registers a one-shot fragment result
 * listener, then shows a new instance built from a trade id and an optional SMS token. The dialog
 * ends when the view model emits a result or when the close control sends a not-received message;
 * either way the result is posted under the same request key and then the dialog dismisses.
 */
package zenbetor

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import app.binding.FailedVerifyIdentityBinding
import com.elnetia.android.common.fragment.BaseDialogFragment
import app.state3.CountdownState
import app.ui.extension.bindButtonState
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult
import com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyZenbeTorViewModel
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach

class VerifyZenbeTorDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private val viewModel by viewModels<VerifyZenbeTorViewModel>()
    private lateinit var binding: FailedVerifyIdentityBinding

    private fun setUpViews() {
        binding.apply {
            editText.setErrorView(errorText)
            editText.setTextChangedListener { s, start, count, after ->
                onInputTextChanged(s, start, count, after)
            }
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER)
            // Starts disabled; the submitState collector in observeViewModel rebinds it
            // afterwards.
            nextButton.isEnabled = false
            nextButton.setButtonText(R.string.page_withdraw__complete_withdrawal)
            nextButton.setOnClickListener(this@VerifyZenbeTorDialogFragment)
            resendButton.setOnClickListener(this@VerifyZenbeTorDialogFragment)
            closeIcon.setOnClickListener(this@VerifyZenbeTorDialogFragment)
            container.setOnClickListener(this@VerifyZenbeTorDialogFragment)
        }
    }

    private fun onInputTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Null text becomes an empty string and surrounding spaces are dropped, so " 1234 "
        // reaches the view model as "1234".
        viewModel.updateSmsCode(s?.toString()?.trim() ?: "")
    }

    private fun observeViewModel() {
        viewModel.apply {
            binding.apply {
                contentText.text = getString(
                    R.string.common_otp_verify__we_have_sent_you_a_vnum_digit_code_to_vcountrycode_vphone_line_up,
                    getAccountName(),
                )

                smsCodeTextStateFlow.onEach {
                    // Writes only when the field differs from the emitted code, so a value that
                    // came from the user's own typing is not set back onto the field and fed
                    // through the change listener again.
                    if (binding.editText.text?.toString() != it) {
                        binding.editText.setText(it)
                    }
                }.collectWhenStarted(lifecycle)

                errorMessageState.onEach {
                    editText.setError(it?.resolve(resources))
                }.collectWhenStarted(lifecycle)

                resendState.onEach {
                    when (it) {
                        is CountdownState.Counting -> resendButton.start(it.seconds)
                        is CountdownState.Stopped -> resendButton.disableCountdown()
                    }
                }.collectWhenStarted(lifecycle)

                submitState.onEach {
                    nextButton.bindButtonState(it)
                }.collectWhenStarted(lifecycle)

                // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once
                // the host's state has been saved.
                result.onEach {
                    setFragmentResult(
                        REQUEST_KEY_VERIFY_WITHDRAW_SMS,
                        bundleOf(
                            RESULT_KEY_POST_BANK_TRADE_ADDITIONAL_RESULT to it,
                        )
                    )
                    dismissAllowingStateLoss()
                }.collectWhenStarted(lifecycle)

                // Runs after every collector is registered. Either id is null when the fragment
                // was created without newInstance's arguments.
                setTradeIds(arguments?.getString(ARG_TRADE_ID), arguments?.getString(ARG_SMS_TOKEN))
            }
        }
    }

    private fun setDialogWindowSize(window: Window) {
        val layout = window.attributes
        layout.width = WindowManager.LayoutParams.MATCH_PARENT
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layout
    }

    /**
     * True only for a Back press-down; as an OnKeyListener result this consumes the event, so Back
     * cannot close the dialog.
     */
    private fun isBackKeyEvent(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent) =
        keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN

    override fun onClick(view: View) {
        when (view.id) {
            // Closing still sends a result, one carrying only the not-received message, so the
            // caller's callback runs on this path too.
            R.id.close -> {
                setFragmentResult(
                    REQUEST_KEY_VERIFY_WITHDRAW_SMS,
                    bundleOf(
                        RESULT_KEY_POST_BANK_TRADE_ADDITIONAL_RESULT to PostCydaNexAdditionalResult(
                            message = getString(R.string.common_otp_verify__we_have_not_received_your_sms_tip)
                        ),
                    )
                )
                dismissAllowingStateLoss()
            }

            R.id.resend -> {
                viewModel.resend()
            }

            R.id.next -> {
                viewModel.next()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before setContentView, setUpViews and observeViewModel, which all
        // read it.
        binding = FailedVerifyIdentityBinding.inflate(layoutInflater)
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.let { setDialogWindowSize(it) }
            setOnKeyListener(::isBackKeyEvent)
            // Together with the key listener, these flags stop both an outside touch and Back from
            // dismissing the dialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setUpViews()
            observeViewModel()
        }
    }

    companion object {

        private const val REQUEST_KEY_VERIFY_WITHDRAW_SMS = "REQUEST_KEY_VERIFY_WITHDRAW_SMS"
        private const val RESULT_KEY_POST_BANK_TRADE_ADDITIONAL_RESULT = "RESULT_KEY_POST_BANK_TRADE_ADDITIONAL_RESULT"

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            tradeId: String,
            smsToken: String?,
            resultCallback: (result: PostCydaNexAdditionalResult) -> Unit,
        ) {
            // Registered before the dialog is shown. FragmentManager delivers to it only while
            // lifecycleOwner is at least started.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_VERIFY_WITHDRAW_SMS,
                lifecycleOwner,
            ) { _: String, bundle: Bundle ->
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        RESULT_KEY_POST_BANK_TRADE_ADDITIONAL_RESULT,
                        PostCydaNexAdditionalResult::class.java
                    )
                } else {
                    bundle.getParcelable(RESULT_KEY_POST_BANK_TRADE_ADDITIONAL_RESULT)
                } ?: PostCydaNexAdditionalResult()
                resultCallback(result)
                // Clearing the listener and any stored result after one delivery keeps a later
                // show call from replaying an old result.
                fragmentManager.clearFragmentResultListener(REQUEST_KEY_VERIFY_WITHDRAW_SMS)
                fragmentManager.clearFragmentResult(REQUEST_KEY_VERIFY_WITHDRAW_SMS)
            }
            newInstance(tradeId, smsToken)
                .show(
                    fragmentManager,
                    VerifyZenbeTorDialogFragment::class.java.name,
                )
        }

        private const val ARG_TRADE_ID = "ARG_TRADE_ID"
        private const val ARG_SMS_TOKEN = "ARG_SMS_TOKEN"

        /**
         * The possibly null SMS token is stored as is; observeViewModel reads both values back
         * under the same keys.
         */
        fun newInstance(tradeId: String, smsToken: String?): VerifyZenbeTorDialogFragment {
            return VerifyZenbeTorDialogFragment().apply {
                arguments = bundleOf(
                    ARG_TRADE_ID to tradeId,
                    ARG_SMS_TOKEN to smsToken,
                )
            }
        }
    }
}
