/*
 * Builds the same three-key map that BundleConfigCollector emits, keeping null values as entries.
 */
package app.paymentconfig

object DepositLimitCombiner {
    fun combine(
        onlineDeposit: Int?,
        payBill: Int?,
        card: Int?
    ): Map<String, Int?> {
        return mapOf(
            "onlinedeposit" to onlineDeposit,
            "paybill" to payBill,
            "card" to card
        )
    }
}
