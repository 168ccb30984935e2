package cp

import java.util.Locale

/** The birthday check of a trade: the date picked in the dialog, sent as `birthday` (yyyy-MM-dd). */
class TradeAdditionalViewModel : TradeAdditionalInputViewModel("birthday") {
    val birthday = input
    val birthdayError = error
    val buttonState = buttonStates
    val result = results

    /** month counts from 0, as DatePicker gives it. */
    fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        changeInput(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth))
    }
}
