/*
 * Shared function object whose invoke does nothing, usable as a non-null default.
 */
package app.navigation

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
