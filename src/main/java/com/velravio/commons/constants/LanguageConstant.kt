/*
 * Holds a fixed, read-only table that maps each game key to the language codes that game supports,
 * and exposes it through one getter.
 */
package com.velravio.commons.constants

object LanguageConstant {
    // Supported language codes per game key
    private val gameLanguages = mapOf(
        Pair("sporty-hero", arrayListOf("sw", "pt-br", "es-es")),
        Pair("lobby", arrayListOf("sw", "pt-br", "es-es")),
        Pair("fruit-hunt", arrayListOf("sw", "pt-br", "es-es")),
        Pair("red-black", arrayListOf("sw", "pt-br", "es-es")),
        Pair("spin-to-win", arrayListOf("sw", "pt-br")),
        Pair("even-odd", arrayListOf("sw", "pt-br", "es-es")),
        Pair("spin-match", arrayListOf("sw", "pt-br", "es-es")),
        Pair("spin-da-bottle", arrayListOf("sw", "pt-br", "es-es")),
        Pair("rush", arrayListOf("sw", "pt-br"))
    )

    /**
     * Returns the shared map itself rather than a copy, so every caller sees the same lists;
     * spin-to-win and rush list two codes, all others three.
     */
    fun getGameLanguageConstant(): Map<String, ArrayList<String>> = gameLanguages
}
