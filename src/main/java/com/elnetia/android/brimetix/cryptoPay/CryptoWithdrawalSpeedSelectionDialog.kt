/*
 * A bottom sheet that lists withdrawal speed options taken from a State passed through the
 * fragment arguments. onCreateView inflates the layout, wires the OK button to dismiss the sheet
 * and adds one option view per option. The option whose fee model equals the value from the
 * selected-fee provider starts out selected. Tapping an option marks it as the only selected one
 * and passes it to the listener. Both callbacks must be set before onCreateView to take part in
 * the first render, and they are cleared in onDestroyView.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elnetia.android.brimetix.customview.WithdrawalSpeedOptionView
import com.elnetia.android.brimetix.data.CryptoFeeData
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ProgressButton
import kotlinx.parcelize.Parcelize

class CryptoWithdrawalSpeedSelectionDialog : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_STATE = "CryptoWithdrawalSpeedSelectionDialog"

        /**
         * Only the state goes into the arguments bundle; the two callbacks live in fields and have
         * to be set again on any new instance.
         */
        fun newInstance(state: State): CryptoWithdrawalSpeedSelectionDialog {
            return CryptoWithdrawalSpeedSelectionDialog().apply {
                arguments = Bundle().apply { putParcelable(KEY_STATE, state) }
            }
        }
    }

    private var optionsContainer: ViewGroup? = null
    private var onOptionSelected: ((WithdrawalSpeedOption) -> Unit)? = null
    private var selectedFeeProvider: (() -> CryptoFeeData?)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_withdrawal_speed_selection, container,
            false
        ).apply {
            // The OK button only dismisses the sheet; the choice has already been reported when
            // the option was tapped.
            with(findViewById<ProgressButton>(R.id.apply_selection_button)!!) {
                setButtonText(R.string.common_functions__ok)
                setOnClickListener(::onCancelClick)
            }

            optionsContainer = findViewById(R.id.speed_options_container)

            // A missing state makes populateOptions return early, leaving the container empty.
            populateOptions(arguments?.getParcelable(KEY_STATE))
        }
    }

    /**
     * Drops the callbacks and the container reference once the view is gone, so they are not kept
     * past the view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        selectedFeeProvider = null
        onOptionSelected = null
        optionsContainer = null
    }

    fun setSelectedFeeProvider(selectedFeeProvider: (() -> CryptoFeeData?)?) {
        this.selectedFeeProvider = selectedFeeProvider
    }

    fun setOptionSelectedListener(listener: ((WithdrawalSpeedOption) -> Unit)?) {
        onOptionSelected = listener
    }

    private fun populateOptions(state: State?) {
        state ?: return
        state.speedOptions.forEach { option ->
            optionsContainer?.run {
                addView(
                    WithdrawalSpeedOptionView(requireContext()).apply {
                        bind(option)
                        // With no provider set, the comparison is against null.
                        isSelected = option.feeModel == selectedFeeProvider?.invoke()
                        setOnClickListener { view -> onOptionClick(this, option, view) }
                    }
                )
            }
        }
    }

    private fun onOptionClick(
        thisWith: WithdrawalSpeedOptionView,
        option: WithdrawalSpeedOption,
        clickedView: View
    ) {
        selectOption(thisWith, option)
    }

    private fun onCancelClick(clickedView: View) {
        dismiss()
    }

    private fun selectOption(option: WithdrawalSpeedOptionView, data: WithdrawalSpeedOption) {
        // View does not override equals, so this compares by reference: the tapped view becomes
        // selected and every other child is deselected.
        optionsContainer?.children?.forEach { it.isSelected = it == option }
        onOptionSelected?.run { invoke(data) }

    }

    /**
     * Parcelable so it can travel in the arguments bundle.
     */
    @Parcelize
    data class State(val speedOptions: List<WithdrawalSpeedOption>) : Parcelable

}
