/*
 * Splits a market description into a title and its parenthesized text.
 */
package app.featured

fun splitMarketDescription(desc: String, specifier: String?): Pair<String, String> {
    val pattern = Regex("\\s\\(.+\\)")
    var subDesc = ""
    var title = desc
    if (pattern.containsMatchIn(desc)) {
        title = desc.replace(pattern, "")
        subDesc = pattern.find(desc)?.value?.removeSurrounding(" (", ")") ?: ""
    }
    // A specifier "total=2.5" appends "total" unless the title already contains it.
    val s = specifier?.substringBefore("=") ?: ""
    if (s.isNotBlank() && !title.contains(s)) {
        title = "$title $s"
    }
    return title to subDesc
}
