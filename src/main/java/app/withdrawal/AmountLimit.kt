/*
 * Represents a withdrawal amount cap: either unlimited, or a fixed integer limit that defaults to
 * one.
 */
package app.withdrawal

sealed interface AmountLimit {

    object Unlimited : AmountLimit
    data class Limited(val amount:Int = 1) : AmountLimit
}
