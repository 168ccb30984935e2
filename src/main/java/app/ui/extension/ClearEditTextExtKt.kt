/*
 * Turns deposit and withdrawal validation states into error text on a ClearEditText, and writes
 * normalized amount text back into the field with its cursor position. Errors that carry a figure
 * format it through formatAmount.
 */
package app.ui.extension

import app.deposit.DepositableState
import app.withdrawal.NormalizedAmount
import app.withdrawal.WithdrawValidation
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.gp.R

/**
 * Extension function: Display validation error
 *
 * @param validation Validation result
 * @param currencySymbol Currency symbol for formatting error messages
 */
fun ClearEditText.showValidationError(validation: DepositableState, currencySymbol: String) {
    // NoError and Empty both clear the error, so an empty field shows no message. For
    // MaxPerTransaction with amount 5000 the message receives the symbol and "5,000.00"; a null
    // amount shows "--".
    when (validation) {
        DepositableState.NoError, DepositableState.Empty -> error = null
        DepositableState.GenericError -> error = context.getString(R.string.common_feedback__something_went_wrong_tip)
        is DepositableState.MaxPerTransaction -> error = context.getString(
            R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
            currencySymbol,
            formatAmount(validation.amount)
        )
        is DepositableState.MinPerTransaction -> error = context.getString(
            R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
            currencySymbol,
            formatAmount(validation.amount)
        )
    }
}

/**
 * Extension function: Bind normalized text to ClearEditText
 *
 * Only update text when there's a difference
 *
 * @param normalized Normalized amount
 */
fun ClearEditText.bindNormalizedText(normalized: NormalizedAmount) {
    val newText = normalized.normalizedAmountText
    val newCursor = normalized.selectionIndex
    // Skipping setText when the text already matches keeps the cursor where the user left it and
    // avoids firing the field's text watchers again, which would loop if a watcher calls this
    // function.
    if (newText != text.toString()) {
        setText(newText)
        // The cursor is placed after setText, which resets the selection; selectionIndex must lie
        // within 0..newText.length or setSelection throws.
        setSelection(newCursor)
    }
}

/**
 * Extension function: Display withdrawal validation error
 *
 * @param validation Withdrawal validation result
 * @param currencySymbol Currency symbol for formatting error messages
 */
fun ClearEditText.showWithdrawValidationError(
    validation: WithdrawValidation,
    currencySymbol: String
) {
    // Same mapping as showValidationError plus two balance cases: ExceedsBalance shows a fixed
    // message with no figure, while ExceedsWithdrawableBalance includes the formatted balance,
    // e.g. 250.5 as "250.50".
    when (validation) {
        WithdrawValidation.NoError, WithdrawValidation.Empty -> error = null
        WithdrawValidation.GenericError ->
            error = context.getString(R.string.common_feedback__something_went_wrong_tip)
        is WithdrawValidation.MaxPerTransaction -> error = context.getString(
            R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
            currencySymbol,
            formatAmount(validation.amount)
        )
        is WithdrawValidation.MinPerTransaction -> error = context.getString(
            R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
            currencySymbol,
            formatAmount(validation.amount)
        )
        is WithdrawValidation.ExceedsBalance -> error = context.getString(
            R.string.page_withdraw__amount_has_exceeded_your_withdrawable_balance
        )
        is WithdrawValidation.ExceedsWithdrawableBalance -> error = context.getString(
            R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,
            currencySymbol,
            formatAmount(validation.balance)
        )
    }
}
