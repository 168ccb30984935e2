package model

import java.math.BigDecimal

/**
 * A withdrawal as the confirm sheet shows it before it is sent: the amount, its withholding tax,
 * the balance it comes from, and where the money goes (a bank account or a mobile wallet).
 */
sealed class Confirmation(val amount: BigDecimal, val amountTax: BigDecimal, val balance: BigDecimal) {

    class BankAccount(
        amount: BigDecimal, amountTax: BigDecimal, balance: BigDecimal,
        val name: String, val accountNo: String, val accountName: String,
    ) : Confirmation(amount, amountTax, balance)

    class Wallet(
        amount: BigDecimal, amountTax: BigDecimal, balance: BigDecimal,
        val gateway: String, val accountNo: String,
    ) : Confirmation(amount, amountTax, balance)
}
