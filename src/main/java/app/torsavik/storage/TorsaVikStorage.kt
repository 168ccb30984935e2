package app.torsavik.storage

import android.accounts.Account
import app.datastore.PreferenceDataStore
import com.elnetia.android.auth.AccountChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TorsaVikStorage(private val dataStore: PreferenceDataStore) : AccountChangeListener {

    // In-memory copy of the token; read from the data store only while still unset.
    private var accessToken: String? = null

    /**
     * Blocks the caller on the first read only; afterwards the cached value is returned.
     */
    fun fetchAccessToken(): String = runBlocking {
        if (accessToken == null) {
            accessToken = dataStore.getString(KEY_ACCESS_TOKEN, "")
        }
        accessToken ?: ""
    }

    fun saveAccessToken(accessToken: String?, scope: CoroutineScope) {
        val token = accessToken.orEmpty()
        // Updated before the asynchronous write, so reads see the new token at once.
        this.accessToken = token
        scope.launch {
            dataStore.putString(KEY_ACCESS_TOKEN, token)
        }
    }

    /** Signing out drops the instant-win token, so a later account never plays on it. */
    override fun onAccountChange(account: Account?) {
        if (account == null) saveAccessToken(null, CoroutineScope(Dispatchers.IO))
    }

    companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
    }
}
