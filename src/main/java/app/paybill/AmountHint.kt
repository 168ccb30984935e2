/*
 * Represents the hint shown next to an amount field as a closed set of cases, each carrying its
 * display text in text. The three object cases pass null, so any reader of text must handle null.
 */
package app.paybill

sealed class AmountHint(val text: String?) {
    class MinAmountHint(displayMinAmount: String) : AmountHint(displayMinAmount)

    class MaxAmountHint(displayMaxAmount: String) : AmountHint(displayMaxAmount)

    class WithdrawableBalanceHint(displayWithdrawableBalance: String) :
        AmountHint(displayWithdrawableBalance)

    class MaxAmountLabel(displayMaxAmount: String) : AmountHint(displayMaxAmount)

    class MinAmountLabel(displayMinAmount: String) : AmountHint(displayMinAmount)

    object BlankMinAmountHint : AmountHint(null)
    object BlankAmountHint : AmountHint(null)
    object NoAmountHint : AmountHint(null)
}
