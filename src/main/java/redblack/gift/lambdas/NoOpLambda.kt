/*
 * Shared callback that does nothing, for places that require one.
 */
package redblack.gift.lambdas

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
