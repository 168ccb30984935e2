/*
 * Shared function object whose invoke does nothing, usable as a non-null default.
 */
package app.navigation

object NoOpListener : () -> Unit {
    override fun invoke() {
    }
}
