/*
 * Holds a bank's code, name and icon URL, each possibly null.
 */
package app.deposit3

data class BankInfo(
    val bankCode: String?,
    val bankName: String?,
    val bankIconUrl: String?)
