/*
 * Shared function object whose invoke does nothing, usable as a non-null default.
 */
package app.navigation

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
