/*
 * Shows a non-cancelable phone-entry dialog for a trade, sends typed input to
 * TradeAdditionalPhoneViewModel and mirrors its phone, error and button-state flows back into the
 * views. The dialog closes when the user taps cancel or when the view model emits a result. In
 * both cases it posts a TradeAdditionalResult under one request key. The companion's show
 * registers a one-shot listener for that key, then adds the dialog carrying the trade id in its
 * arguments.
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
import com.elnetia.android.gp.R
import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import dagger.hilt.android.AndroidEntryPoint
import databinding.TradeAdditionalPhoneBinding
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import buttonbinding.setProgressState
import viewmodel.TradeAdditionalPhoneViewModel

@AndroidEntryPoint
class TradeAdditionalPhoneDialogFragment : Hilt_TradeAdditionalPhoneDialogFragment() {

    private val viewModel by viewModels<TradeAdditionalPhoneViewModel>()
    private lateinit var binding: TradeAdditionalPhoneBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must be inflated first, because setupViews and observeViewModel below read
        // the lateinit field.
        binding = TradeAdditionalPhoneBinding.inflate(layoutInflater)

        val dialog: Dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.configureWindow()
        // Returning true for back-key-down events consumes them, so together with the two cancel
        // flags below, neither back nor an outside touch closes the dialog.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener {
                dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        setupViews()
        observeViewModel()

        return dialog
    }

    private fun setupViews() {
        binding.phoneInput.apply {
            setErrorView(binding.phoneError)
            // Null text becomes an empty string and whitespace is trimmed before the view model
            // sees the value.
            setTextChangedListener { text, start, before, count ->
                onPhoneChanged(text, start, before, count)
            }
        }

        binding.nextButton.apply {
            // Starts disabled; later changes arrive through nextButtonState in observeViewModel.
            isEnabled = false
            setButtonText(R.string.common_functions__continue)
            setOnClickListener { onNextClick(it) }
        }

        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }
    }

    private fun onPhoneChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val value = text?.toString()?.trim() ?: ""
        viewModel.onPhoneChanged(value)
    }

    private fun onNextClick(view: View) {
        viewModel.onNextClick()
    }

    private fun onCancelClick(view: View) {
        // Cancelling posts a default TradeAdditionalResult, the same value show falls back to when
        // the bundle holds none.
        setFragmentResult(
            REQUEST_KEY_TRADE_ADDITIONAL_PHONE,
            bundleOf(RESULT_KEY_TRADE_ADDITIONAL_RESULT to TradeAdditionalResult())
        )
        dismissAllowingStateLoss()
    }

    private fun onBackClick(view: View) {
        // Clicks on the back button are ignored.
    }

    private fun observeViewModel() {
        viewModel.phoneFlow()
            .onEach { phone ->
                if (binding.phoneInput.text?.toString() != phone) {
                    binding.phoneInput.setText(phone)
                }
            }
            .collectWhenStarted(lifecycle)

        viewModel.errorFlow()
            .onEach { binding.phoneInput.setError(it?.toCharSequence(requireContext())) }
            .collectWhenStarted(lifecycle)

        viewModel.nextButtonState()
            .onEach { setProgressState(binding.nextButton, it) }
            .collectWhenStarted(lifecycle)

        viewModel.resultFlow()
            .onEach {
                // The result is posted before dismissing, so the listener registered in show
                // receives it.
                setFragmentResult(
                    REQUEST_KEY_TRADE_ADDITIONAL_PHONE,
                    bundleOf(RESULT_KEY_TRADE_ADDITIONAL_RESULT to it)
                )
                dismissAllowingStateLoss()
            }
            .collectWhenStarted(lifecycle)

        // Runs after every collector is attached; the id is null if the arguments lack
        // ARG_TRADE_ID.
        viewModel.setTradeId(arguments?.getString(ARG_TRADE_ID))
    }

    /**
     * Gives the dialog full screen width while its height follows the content.
     */
    private fun Window.configureWindow() {
        val params = attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes = params
    }

    companion object {

        private const val REQUEST_KEY_TRADE_ADDITIONAL_PHONE = "REQUEST_KEY_TRADE_ADDITIONAL_PHONE"
        private const val RESULT_KEY_TRADE_ADDITIONAL_RESULT = "RESULT_KEY_TRADE_ADDITIONAL_RESULT"
        private const val ARG_TRADE_ID = "ARG_TRADE_ID"

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            tradeId: String,
            resultCallback: (TradeAdditionalResult) -> Unit
        ) {
            // Bound to lifecycleOwner, so delivery waits until that owner is started and the
            // listener is removed when it is destroyed.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_TRADE_ADDITIONAL_PHONE,
                lifecycleOwner
            ) { _, bundle ->
                val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        RESULT_KEY_TRADE_ADDITIONAL_RESULT,
                        TradeAdditionalResult::class.java
                    )
                } else {
                    bundle.getParcelable<TradeAdditionalResult>(RESULT_KEY_TRADE_ADDITIONAL_RESULT)
                }
                val event = parcelable ?: TradeAdditionalResult()
                resultCallback.invoke(event)
                // Clearing both listener and stored result makes each show deliver once and keeps
                // a leftover result from reaching a later registration.
                fragmentManager.clearFragmentResultListener(REQUEST_KEY_TRADE_ADDITIONAL_PHONE)
                fragmentManager.clearFragmentResult(REQUEST_KEY_TRADE_ADDITIONAL_PHONE)
            }

            newInstance(tradeId)
                .show(fragmentManager, TradeAdditionalPhoneDialogFragment::class.java.name)
        }

        /**
         * The trade id travels in the arguments bundle, so a fragment recreated by the system
         * still has it for setTradeId.
         */
        fun newInstance(tradeId: String): TradeAdditionalPhoneDialogFragment =
            TradeAdditionalPhoneDialogFragment().apply {
                arguments = bundleOf(ARG_TRADE_ID to tradeId)
            }
    }
}
