/*
 * Creates a new empty mutable map each time it is invoked.
 */
package app.ui.recycler

internal object PositionStateMapFactory : () -> MutableMap<Int, Boolean> {
    override fun invoke(): MutableMap<Int, Boolean> = mutableMapOf()
}
