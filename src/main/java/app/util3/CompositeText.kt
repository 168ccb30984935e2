/*
 * Resolves every part in argument order and joins the strings with no separator; with no parts the
 * result is empty.
 */
package app.util3

import android.content.res.Resources

class CompositeText(vararg args: ResourceResolver) : ResourceResolver {

    private val parts = args

    override fun resolve(resources: Resources): String {
        return parts.joinToString("") { it.resolve(resources) }
    }
}
