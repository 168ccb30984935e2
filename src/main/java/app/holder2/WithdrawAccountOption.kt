/*
 * Turns an integer option value into its enum constant and falls back to UNKNOWN.
 */
package app.holder2

enum class WithdrawAccountOption(val value: Int) {
    SELECT_EVERY_WITHDRAW(61),
    SELECT_NEW_ACCOUNT(62),
    UNKNOWN(-1);

    companion object Lookup {
        fun fromValue(value: Int): WithdrawAccountOption {
            // Only 61 and 62 match a constant, so a value of 0 yields UNKNOWN.
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
