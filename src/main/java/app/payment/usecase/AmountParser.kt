package app.payment.usecase

import app.withdrawal.NormalizedAmount

class AmountParser {
    fun parse(amountText: String): NormalizedAmount {

        var cursorPosition = amountText.length
        var text = amountText
        if (text.isEmpty() || text == "0") {
            return NormalizedAmount.zero
        }

        // Add a leading zero when the text starts with a decimal point
        if (text.startsWith('.')) {
            text = "0$text"
            cursorPosition = 2
        }

        // Allow only a maximum of 2dp
        val dotIndex = text.indexOf('.')
        if (dotIndex != -1) {
            // First, trim the text to 2dp
            if (text.length - 1 - dotIndex > 2) {
                // Keeps the dot and two digits, e.g. "12.345" with the dot at 2 becomes "12.34".
                text = text.substring(
                    startIndex = 0,
                    endIndex = dotIndex + 2 + 1
                )
                cursorPosition = text.length
            }

            // Next, check whether user types in a consecutive decimal points at the end
            if (text.last() == '.' && dotIndex != text.lastIndexOf('.')) {
                text = text.substring(
                    startIndex = 0,
                    endIndex = text.length - 1
                )
                cursorPosition = text.length
            }
        }

        // Text that is not a valid number makes toBigDecimal throw NumberFormatException.
        return NormalizedAmount(
            text,
            cursorPosition,
            text.toBigDecimal()
        )
    }
}
