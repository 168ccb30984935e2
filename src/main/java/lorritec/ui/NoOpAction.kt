/*
 * An action that does nothing, for any place that needs a no-argument callback.
 */
package lorritec.ui

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
