/*
 * Holds a language's id, code and name, and toString prints all three.
 */
package app.language

data class LanguageInfo (private val id: Int, val code: String, val name: String) {
    override fun toString(): String {
        return "CMSLanguageInfo(id=$id, code=$code, name=$name)"
    }
}
