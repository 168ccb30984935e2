/*
 * Shows a birthday-entry dialog for a trade that cannot be closed by back, outside taps or cancel,
 * and hands a TradeAdditionalResult back to the caller through the fragment result API. Callers go
 * through the companion show, which registers a one-shot listener under a fixed request key before
 * showing the dialog. Inside, onCreateDialog inflates the binding, wires the views, then collects
 * view-model flows: birthday and birthdayError drive the input, buttonState drives the continue
 * button, and a result emission posts that result and dismisses. Skip posts a default-constructed
 * TradeAdditionalResult instead.
 */
package com.elnetia.android.payment.tradeadditional.presentation.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.elnetia.android.gp.R
import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import cp.TradeAdditionalViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import buttonbinding.setProgressState
import sh.TradeAdditionalBirthdayDialogBinding
import flow.util.collectWhenStarted
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class TradeAdditionalBirthdayDialogFragment : DialogFragment() {

    private lateinit var binding: TradeAdditionalBirthdayDialogBinding
    private val viewModel by viewModels<TradeAdditionalViewModel>()

    /**
     * The binding is assigned first because setupViews and subscribeViewModel both read it, so
     * they must run after inflation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = TradeAdditionalBirthdayDialogBinding.inflate(layoutInflater)
        val ctx = requireContext()
        val dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.applyDialogLayout()
        dialog.setOnKeyListener(this::isBackKey)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        setupViews()
        subscribeViewModel()
        return dialog
    }

    private fun setupViews() {
        // Not focusable, so a tap opens the date picker instead of the keyboard, and the text
        // changes only through the view model's birthday flow.
        binding.birthdayInput.isFocusable = false
        binding.birthdayInput.setOnClickListener(this::onDateFieldClick)
        binding.birthdayInput.setErrorView(binding.birthdayError)
        binding.next.isEnabled = false
        binding.next.setButtonText(R.string.common_functions__continue)
        binding.next.setOnClickListener(this::onNextClick)
        binding.skip.setOnClickListener(this::onSkipClick)
        // Giving the container a no-op click listener makes it clickable, so taps on it are
        // consumed.
        binding.container.setOnClickListener(this::ignoreClick)
    }

    private fun subscribeViewModel() {
        viewModel.birthday.onEach {
            // The comparison skips setText when the text already matches, avoiding cursor resets
            // and extra text-watcher callbacks on repeated emissions.
            if (binding.birthdayInput.text?.toString() != it) {
                binding.birthdayInput.setText(it)
            }
        }.collectWhenStarted(lifecycle)
        viewModel.birthdayError.onEach {
            // A null error passes null to setError.
            binding.birthdayInput.setError(it?.toCharSequence(requireContext()))
        }.collectWhenStarted(lifecycle)
        viewModel.buttonState.onEach {
            setProgressState(binding.next, it)
        }.collectWhenStarted(lifecycle)
        viewModel.result.onEach {
            setFragmentResult(
                REQUEST_KEY_TRADE_ADDITIONAL_BIRTHDAY, bundleOf(
                    RESULT_KEY_TRADE_ADDITIONAL_RESULT to it
                )
            )
            dismissAllowingStateLoss()
        }.collectWhenStarted(lifecycle)
        // The let runs even when arguments are absent, so setTradeId then receives null.
        arguments?.getString(ARG_TRADE_ID).let {
            viewModel.setTradeId(it)
        }
    }


    private fun onDateFieldClick(view: View) {
        showDatePicker()
    }

    private fun onNextClick(view: View) {
        viewModel.submit()
    }

    private fun onSkipClick(view: View) {
        setFragmentResult(
            REQUEST_KEY_TRADE_ADDITIONAL_BIRTHDAY, bundleOf(
                RESULT_KEY_TRADE_ADDITIONAL_RESULT to TradeAdditionalResult()
            )
        )
        dismissAllowingStateLoss()
    }

    private fun ignoreClick(view: View) = Unit

    /**
     * Reassigning attributes applies the changed width and height; full width, height wrapped to
     * content.
     */
    private fun Window.applyDialogLayout() {
        val params = attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes = params
    }

    // Consumes the back key so the dialog can't be dismissed with it.
    private fun isBackKey(
        dialog: DialogInterface, keyCode: Int, event: KeyEvent
    ): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN

    /**
     * The picker opens on today's date, and maxDate set to the current time blocks picking a
     * future day.
     */
    private fun showDatePicker() {
        val ctx = requireContext()
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            ctx,
            this::onDatePicked,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            datePicker.maxDate = Date().time
        }.show()
    }

    /**
     * The month comes from the picker zero-based and is forwarded unchanged, so 5 March 1990
     * arrives as year 1990, month 2, dayOfMonth 5.
     */
    private fun onDatePicked(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        viewModel.onDateSelected(year, month, dayOfMonth)
    }

    companion object {
        private const val ARG_TRADE_ID = "ARG_TRADE_ID"
        private const val REQUEST_KEY_TRADE_ADDITIONAL_BIRTHDAY = "REQUEST_KEY_TRADE_ADDITIONAL_BIRTHDAY"
        private const val RESULT_KEY_TRADE_ADDITIONAL_RESULT = "RESULT_KEY_TRADE_ADDITIONAL_RESULT"

        fun newInstance(tradeId: String) =
            TradeAdditionalBirthdayDialogFragment().also {
                it.arguments = bundleOf(
                    ARG_TRADE_ID to tradeId
                )
            }

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            tradeId: String,
            resultCallback: (result: TradeAdditionalResult) -> Unit,
        ) {
            // Registering before show ensures the listener exists when the dialog posts; tying it
            // to lifecycleOwner makes the fragment manager remove it when that owner is destroyed.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_TRADE_ADDITIONAL_BIRTHDAY,
                lifecycleOwner
            ) { _, bundle ->
                deliverResult(resultCallback, fragmentManager, bundle)
            }
            newInstance(tradeId).show(
                fragmentManager, TradeAdditionalBirthdayDialogFragment::class.java.name
            )
        }

        private fun deliverResult(
            resultCallback: (result: TradeAdditionalResult) -> Unit,
            fragmentManager: FragmentManager,
            bundle: Bundle
        ) {
            // API 33 and above use the typed getParcelable; older versions fall back to the
            // deprecated untyped call.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    RESULT_KEY_TRADE_ADDITIONAL_RESULT, TradeAdditionalResult::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<TradeAdditionalResult>(RESULT_KEY_TRADE_ADDITIONAL_RESULT)
            }
            // A missing entry yields a default-constructed result, so the callback always gets a
            // value; clearing the listener and any stored result afterwards keeps each
            // registration one-shot, and a later show starts fresh.
            resultCallback(result ?: TradeAdditionalResult())
            fragmentManager.clearFragmentResultListener(REQUEST_KEY_TRADE_ADDITIONAL_BIRTHDAY)
            fragmentManager.clearFragmentResult(REQUEST_KEY_TRADE_ADDITIONAL_BIRTHDAY)
        }
    }
}
