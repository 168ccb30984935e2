package app.language

/** The listener of this language list's rows, under the name its adapter and holder give it: a tapped row's language. */
fun interface PasswordRule {
    fun onItemClick(item: LanguageItem)
}
