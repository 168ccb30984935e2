/*
 * Formats a string resource from given Resources, first resolving any argument that is itself a
 * ResourceResolver, so texts nest.
 */
package app.util3

import android.content.res.Resources

class StringResourceText(private val resId: Int, private vararg val args: Any?) :
    ResourceResolver {

    override fun resolve(resources: Resources): String {
        val resolvedArgs = args.map {
            if (it is ResourceResolver) it.resolve(resources) else it
        }.toTypedArray()
        return resources.getString(resId, *resolvedArgs)
    }

}
