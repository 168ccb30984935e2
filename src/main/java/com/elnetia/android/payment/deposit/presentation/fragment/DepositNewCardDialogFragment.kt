/*
 * Builds a bottom-sheet dialog for depositing with a new card: inflates the binding, wires the
 * card, expiry, CVV and amount fields to NewCardViewModel, and mirrors its flows back into the
 * views. User edits flow into the view model as trimmed strings or toggles, and each view-model
 * flow is collected against the fragment lifecycle to update errors, icons, hints, logos and the
 * submit button. Both view models are activity-scoped, so their state outlives this dialog. The
 * binding must exist before any listener or collector touches it, which is why onCreateDialog
 * inflates first and only then runs the three init steps.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import cardform.CardFormSetup
import cardform.CardNumberFieldBinder
import cardform.ExpiryFieldBinder
import com.google.android.flexbox.FlexboxLayout
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.service.ImageService
import com.elnetia.plugin.webcontainer.utils.Tools
import dagger.hilt.android.AndroidEntryPoint
import amountfield.AmountFieldBinder
import app.util.AmountFormatter
import buttonbinding.setProgressState
import flow.util.collectWhenStarted as observe
import app.util2.AmountInputFilter
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import newcard.NewCardViewModel
import trading.TradingSharedViewModel
import viewbinding.DepositNewCardBinding
import com.elnetia.extensions.hideKeyboard
import com.elnetia.extensions.visible as show

@AndroidEntryPoint
class DepositNewCardDialogFragment : Hilt_DepositNewCardDialogFragment() {

    /**
     * Assigned only in onCreateDialog; any access before that throws, so every init step runs
     * after inflation.
     */
    private lateinit var binding: DepositNewCardBinding

    /**
     * Activity-scoped, so the balance and card-form state are shared with other fragments of the
     * same activity and survive this dialog being dismissed.
     */
    private val tradingViewModel: TradingSharedViewModel by activityViewModels()
    private val viewModel: NewCardViewModel by activityViewModels()

    @Inject
    lateinit var imageService: ImageService

    /**
     * A getter rather than a stored value, so it always reads from whatever binding is current.
     */
    private val amountQuickAddingButtons: AmountQuickAddingButtonGroup
        get() = binding.depositAmountQuickAddingButtons

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DepositNewCardBinding.inflate(layoutInflater)

        // The dialog is built by hand instead of using the default, so the window styling in
        // configureWindow applies to it.
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.configureWindow()

        // initViews runs before the collectors start, so listeners are in place when the first
        // state values are bound into the views.
        initViews()
        initViewModel()
        initTradingSharedViewModel()

        return dialog
    }

    private fun renderCardLogos(logoUrls: List<String>) {
        // Each emission replaces the previous logos rather than appending to them.
        binding.cardLogos.removeAllViews()
        logoUrls.forEach { logoUrl ->
            val imageView = ImageView(requireContext())
            // Each logo is 30x20 dip with a 3 dip margin on every side, converted to pixels for
            // the current display density.
            val lp =
                FlexboxLayout.LayoutParams(
                    Tools.getPixelByDip(requireContext(), 30),
                    Tools.getPixelByDip(requireContext(), 20),
                ).apply {
                    setMargins(
                        Tools.getPixelByDip(requireContext(), 3),
                        Tools.getPixelByDip(requireContext(), 3),
                        Tools.getPixelByDip(requireContext(), 3),
                        Tools.getPixelByDip(requireContext(), 3),
                    )
                }

            imageView.layoutParams = lp
            binding.cardLogos.addView(imageView)
            // A default icon is shown until the remote image loads, and stays if loading fails.
            imageView.setImageResource(R.drawable.icon_default)
            imageService.loadImageInto(logoUrl, imageView)
        }

        binding.cardLogos.invalidate()
        binding.cardLogos.requestLayout()
    }

    /**
     * Any result other than Success, such as loading or error, shows "--" instead of a stale or
     * empty balance.
     */
    private fun initTradingSharedViewModel() = tradingViewModel.balance.onEach {
        binding.depositWithNewCardLayout.balance.text = when (it) {
            is Results.Success -> AmountFormatter.format(it.data)
            else -> "--"
        }
    }.observe(lifecycle)

    private fun initViews() {
        binding.close.setOnClickListener {
            // The view model is activity-scoped, so card fields are cleared explicitly; otherwise
            // reopening the dialog would show the previous input.
            viewModel.onCardNumberChanged("")
            viewModel.onExpiryChanged("")
            viewModel.onCvvChanged("")
            it.hideKeyboard()
            dismissAllowingStateLoss()
        }

        CardFormSetup.setup(binding.depositWithNewCardLayout)

        binding.depositWithNewCardLayout.apply {
            amountLabel.text =
                getString(R.string.common_functions__amount_label, viewModel.currency)
            balanceLabel.text =
                getString(R.string.common_functions__balance_label, viewModel.currency)

            // Input is trimmed before reaching the view model, so "4111 " and "4111" are treated
            // alike.
            cardNumberEditText.setTextChangedListener { text, _, _, _ ->
                viewModel.onCardNumberChanged(text.toString().trim())
            }
            cardNumberEditText.setEditHint(viewModel.cardNumberHint.toCharSequence(requireContext()))
            cardNumberEditText.setOnFocusChangeListener { _, focused ->
                viewModel.onCardNumberFocusChanged(focused)
            }
            expiryEditText.setTextChangedListener { text, _, _, _ ->
                viewModel.onExpiryChanged(text.toString().trim())
            }
            expiryEditText.setOnFocusChangeListener { _, focused ->
                viewModel.onExpiryFocusChanged(focused)
            }
            cvvEditText.setTextChangedListener { text, _, _, _ ->
                viewModel.onCvvChanged(text.toString().trim())
            }
            saveCardIcon.setOnClickListener {
                viewModel.toggleSaveCard()
            }
            setCardAsDefaultIcon.setOnClickListener {
                viewModel.toggleSetCardAsDefault()
            }
            saveCardText.setOnClickListener {
                viewModel.toggleSaveCardFromText()
            }

            setCardAsDefaultIcon.show()
            setCardAsDefaultText.show()
            // Accepts only digits and a dot; sign characters and separators are rejected at the
            // key level before AmountInputFilter sees them.
            amountNewCardEditText.keyListener =
                DigitsKeyListener.getInstance(".0123456789")
            // setRawInputType keeps the numeric keyboard without replacing the key listener set
            // just above, which setInputType would do.
            amountNewCardEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            amountNewCardEditText.filters = arrayOf(
                AmountInputFilter(),
            )
            amountNewCardEditText.setTextChangedListener { text, _, _, _ ->
                viewModel.onAmountChanged(text.toString().trim())
            }
        }

        binding.next.setOnClickListener {
            viewModel.submit()
            it.hideKeyboard()

            val cardFormState = viewModel.cardInputState
            // The state is read right after submit() returns, so the dialog closes only if the
            // form is valid and no submission is in progress at that moment; otherwise it stays
            // open to show errors or progress.
            if (cardFormState.isValid && !viewModel.submitState.isSubmitting) {
                dismissAllowingStateLoss()
            }
        }
        // The view model decides when to run the callback that clears the amount field before a
        // quick-add value is applied.
        amountQuickAddingButtons.setupOnClickListener { value ->
            viewModel.onQuickAddingClick(value) {
                AmountFieldBinder.clear(binding.depositWithNewCardLayout.amountNewCardEditText)
            }
        }
    }

    private fun initViewModel() {
        // The hint changes only on Success with a non-null lower bound; loading or error leaves
        // the previous hint in place.
        viewModel.amountLimits.onEach { res ->
            (res as? Results.Success)?.data?.lower?.let { lower ->
                binding.depositWithNewCardLayout.amountNewCardEditText.hint =
                    getString(R.string.page_payment__min_vnum, AmountFormatter.format(lower))
            }
        }.observe(lifecycle)

        viewModel.cardNumberState.onEach { state ->
            CardNumberFieldBinder.bind(state, binding.depositWithNewCardLayout.cardNumberEditText)
        }.observe(lifecycle)
        // A false value clears the error, so fixing the number removes the message without other
        // work.
        viewModel.cardNumberInvalid.onEach { invalid ->
            if (invalid)
                binding.depositWithNewCardLayout.cardNumberEditText.setError(
                    getString(R.string.page_payment__please_enter_a_valid_card_number))
            else
                binding.depositWithNewCardLayout.cardNumberEditText.setError(null)
        }.observe(lifecycle)

        viewModel.expiryState.onEach { state ->
            ExpiryFieldBinder.bind(state, binding.depositWithNewCardLayout.expiryEditText)
        }.observe(lifecycle)
        viewModel.expiryInvalid.onEach { invalid ->
            if (invalid)
                binding.depositWithNewCardLayout.expiryEditText.setError(
                    getString(R.string.page_withdraw__invalid_expiry_date))
            else
                binding.depositWithNewCardLayout.expiryEditText.setError(null)
        }.observe(lifecycle)

        viewModel.cvv.onEach { cvv ->
            val value = cvv ?: ""
            // Skipping an identical value stops setText from firing the CVV text listener, which
            // would send the same value back to the view model and reset the cursor.
            if (binding.depositWithNewCardLayout.cvvEditText.text.toString() == value) return@onEach
            binding.depositWithNewCardLayout.cvvEditText.setText(value)
        }.observe(lifecycle)

        viewModel.isSaveCardSelected.onEach { isSelected ->
            binding.depositWithNewCardLayout.saveCardIcon.apply {
                // Checked shows the plain checked icon; unchecked tints the icon with the
                // secondary line colour, and clearColorFilter removes that tint when it becomes
                // checked again.
                if (isSelected) {
                    setImageResource(R.drawable.spr_checked3x)
                    clearColorFilter()
                } else {
                    setImageResource(R.drawable.spr_unchecked3x)
                    setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.line_type1_secondary),
                    )
                }
            }
        }.observe(lifecycle)

        viewModel.isSetAsDefault.onEach { isSetAsDefault ->
            binding.depositWithNewCardLayout.setCardAsDefaultIcon.apply {
                if (isSetAsDefault) {
                    setImageResource(R.drawable.spr_checked3x)
                    clearColorFilter()
                } else {
                    setImageResource(R.drawable.spr_unchecked3x)
                    setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.line_type1_secondary),
                    )
                }
            }
        }.observe(lifecycle)

        viewModel.amountFieldState.onEach { state ->
            AmountFieldBinder.bindState(binding.depositWithNewCardLayout.amountNewCardEditText, state)
        }.observe(lifecycle)

        // The currency is passed along with each state so the binder can format the amount for the
        // current currency.
        viewModel.amountInputState.onEach { state ->
            AmountFieldBinder.bind(binding.depositWithNewCardLayout.amountNewCardEditText, state, viewModel.currency)
        }.observe(lifecycle)

        viewModel.buttonState.onEach { state ->
            setProgressState(binding.next, state)
        }.observe(lifecycle)

        // Each emitted logo list waits 100 ms before it is rendered, and since map runs in order,
        // a burst of emissions is processed one after another.
        viewModel.cardLogos.map {
            // Wait briefly before each logo list is rendered
            delay(100)
            it
        }.onEach {
            renderCardLogos(it)
        }.observe(lifecycle)

        viewModel.quickAddingState.onEach { state ->
            amountQuickAddingButtons.run {
                bindQuickAddingValues(state.values)
                // GONE rather than INVISIBLE, so the dialog shrinks when the quick-add row is
                // hidden.
                visibility = if (state.isVisible) View.VISIBLE else View.GONE
            }
        }.observe(lifecycle)
    }

    private fun Window.configureWindow() {
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        setBackgroundDrawable(ColorDrawable(0))
        setWindowAnimations(R.style.AnimBottom)
        // Reassigning attributes makes the window apply the change: pinned to the bottom, full
        // width, and only as tall as its content.
        attributes = attributes.apply {
            gravity = android.view.Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
