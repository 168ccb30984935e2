package app.payment

/**
 * A payment method a trade offers: its code (the key of the config's toggles and tab order) and, for a method
 * of several kinds, the kind's id.
 */
interface PaymentMethod {
    val code: String
    val subId: String?
}
