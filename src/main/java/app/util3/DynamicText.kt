/*
 * Resolver that wraps a fixed string and ignores the resources it is given.
 */
package app.util3

import android.content.res.Resources

class DynamicText(private val string: String) : ResourceResolver {

    override fun resolve(resources: Resources): String {
        return string
    }

    /**
     * Equality and the hash depend only on the wrapped string, so two instances made from the same
     * string are interchangeable as map keys or in diffing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicText) return false
        if (string != other.string) return false
        return true
    }

    override fun hashCode(): Int {
        return string.hashCode()
    }

    override fun toString(): String {
        return "DynamicString(string=$string)"
    }

}
