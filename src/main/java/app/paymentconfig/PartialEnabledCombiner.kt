/*
 * Packs mobile money and bank partial values into one keyed map.
 */
package app.paymentconfig

internal suspend fun combinePartialEnabled(
    mobileMoney: Int?,
    bank: Int?,
): Map<String, Int?> =
    mapOf(
        "mobilemoney" to mobileMoney,
        "bank" to bank
    )
