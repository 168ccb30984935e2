/*
 * Maps the account's language code to a language: only "sw" and "pt-br" match exactly, and any
 * other value falls back to ENG.
 */
package app.util

import com.elnetia.android.auth.AccountHelper

enum class Language2 {
    ENG,
    SW,
    PT_BR;

    companion object {
        fun getCurrent(): Language2 {
            val code = AccountHelper.getInstance().languageCode
            return when (code) {
                "sw" -> SW
                "pt-br" -> PT_BR
                else -> ENG
            }
        }
    }
}
