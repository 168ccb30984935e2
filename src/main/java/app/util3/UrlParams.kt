/*
 * Builds query strings from maps and reads selected query parameters out of a URL.
 */
package app.util3

import android.net.Uri

object UrlParams {

    @JvmStatic
    fun toQueryString(map: Map<String, String>): String {
        // Keys and values are joined as given, in map iteration order, with no encoding; for
        // example a=1 and b=2 give "a=1&b=2".
        return map.map { "${it.key}=${it.value}" }.joinToString("&")
    }

    @JvmStatic
    fun parseQueryParams(paramsKeyList: List<String>, url: String?): Map<String, String>? {
        // A null or blank URL gives null, while a URL that has none of the keys gives an empty
        // map.
        if (url.isNullOrBlank()) return null
        return try {
            val uri = Uri.parse(url)
            val params = LinkedHashMap<String, String>()
            for (key in paramsKeyList) {
                // Only keys present in the URL are added, in list order, with decoded values; a
                // non-hierarchical URI makes getQueryParameter throw, and the catch returns null.
                uri.getQueryParameter(key)?.let { value -> params[key] = value }
            }
            params
        } catch (e: Exception) {
            null
        }
    }
}
