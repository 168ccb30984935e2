/*
 * Chooses between two resolvers by running the predicate against the given resources on each
 * resolve call, then resolves only the chosen one.
 */
package app.util3

import android.content.res.Resources

class ConditionalText(
    private val left: ResourceResolver,
    private val right: ResourceResolver,
    private val takeLeftCondition: (Resources) -> Boolean
) : ResourceResolver {

    override fun resolve(resources: Resources): String {
        return if (takeLeftCondition(resources)) {
            left
        } else {
            right
        }.resolve(resources)
    }
}
