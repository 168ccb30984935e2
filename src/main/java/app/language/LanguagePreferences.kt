package app.language

import app.service.ApiServices
import app.util.SharedPrefs
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's display language: the languages offered (parallel lists of codes and names), the
 * chosen code kept in the "language" preferences, and a flow of that code for screens that
 * follow it.
 */
class LanguagePreferences {

    fun getLanguageCodes(): List<String> = CODES

    fun getLanguageNames(): List<String> = NAMES

    /** The name shown for code, or null when the code is not offered. */
    fun getLanguageName(code: String?): String? = CODES.indexOf(code).takeIf { it >= 0 }?.let { NAMES[it] }

    fun getSavedLanguageCode(): String? = SharedPrefs.getString(PREFS, KEY_CODE, null)

    fun saveLanguageCode(code: String?) {
        SharedPrefs.putString(PREFS, KEY_CODE, code, false)
        languageFlow.value = code
    }

    /** Sends the signed-in user's language to the account service; a failure is only dropped. */
    fun updateUserLanguage(code: String) {
        ApiServices.patronApiService.setLanguage(code)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    fun clear() {
        SharedPrefs.getPrefs(PREFS).edit().remove(KEY_CODE).apply()
        languageFlow.value = null
    }

    fun getLanguageFlow(): Flow<String?> = languageFlow

    companion object {
        private const val PREFS = "language"
        private const val KEY_CODE = "language_code"
        private val CODES = listOf("en")
        private val NAMES = listOf("English")
        private val languageFlow = MutableStateFlow<String?>(null).also {
            it.value = SharedPrefs.getString(PREFS, KEY_CODE, null)
        }
    }
}
