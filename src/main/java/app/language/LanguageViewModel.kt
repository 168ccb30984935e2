/*
 * Exposes the account's stored language code as LiveData, with "en" used when none is stored. It
 * also keeps a separately chosen code for comparison.
 */
package app.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.elnetia.android.auth.AccountHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LanguageViewModel : ViewModel() {
    /**
     * Null until updateLanguageCode runs, so isCurrentLanguage returns false before that.
     */
    var languageCode: String? = null
        private set


    // Falls back to "en" when no language code is stored.
    private class LanguageCodeFlow(private val source: Flow<String?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect { languageCode ->
                collector.emit(languageCode ?: "en")
            }
        }
    }


    /**
     * The getter builds a new flow and LiveData on every access, so each read returns a different
     * LiveData instance.
     */
    val languageLiveData: LiveData<String>
        get() = LanguageCodeFlow(AccountHelper.getInstance().languageByFlow).asLiveData(
            viewModelScope.coroutineContext
        )

    fun isCurrentLanguage(initLanguageCode: String):Boolean{
        return languageCode == initLanguageCode
    }

    fun updateLanguageCode(languageCode: String) {
        this.languageCode = languageCode
    }
}
