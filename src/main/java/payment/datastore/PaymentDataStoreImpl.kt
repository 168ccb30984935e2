/*
 * Reads and writes payment preferences in a Preferences DataStore. Each key is built by joining a
 * prefix, the transaction type name, an optional method key and the current country code. Read
 * methods map the DataStore's data flow to one entry on the IO dispatcher. The write methods edit
 * the same keys, so a matching observer emits again after a write.
 */
package payment.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.country.CountryInfo
import app.deposit3.TransactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class PaymentDataStoreImpl(
    private val context: Context,
    private val countryManager: CountryInfo,
) : OtpRepository {


    override fun observeOtpStatus(tradeType: TransactionType): Flow<String?> {
        // The key is built once, when this method is called, so the returned flow keeps that
        // country code even if it changes later; a type named X with country code Y gives
        // "PREF_KEY_METHODS_ORDERXY".
        val key = "PREF_KEY_METHODS_ORDER" + tradeType.name + countryManager.countryCode
        return context.dataStore.data.map { preferences ->
            preferences[stringPreferencesKey(key)]
        }
            .flowOn(Dispatchers.IO)
    }

    override fun getRemainingSeconds(tradeType: TransactionType, methodKey: String): Flow<Int?> {
        // This key format matches submitWithdraw, so values written there show up here; the flow
        // emits null while no entry exists.
        val key = "PREF_KEY_METHOD_PARTIAL_RATE" + tradeType.name + methodKey + countryManager.countryCode
        return context.dataStore.data.map { preferences ->
            preferences[intPreferencesKey(key)]
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun submitWithdraw(trade: TransactionType, id: String, countdown: Int?) {
        withContext(Dispatchers.IO) {
            val key = "PREF_KEY_METHOD_PARTIAL_RATE" + trade.name + id + countryManager.countryCode
            context.dataStore.edit { preferences ->
                if (countdown != null) {
                    preferences[intPreferencesKey(key)] = countdown
                } else {
                    preferences.remove(intPreferencesKey(key))
                }
            }
        }
    }

    override suspend fun closeForever(id: String) {
        withContext(Dispatchers.IO) {
            // Writes false under the raw id, so needShow with the same key emits false instead of
            // its default.
            context.dataStore.edit { preferences ->
                preferences[booleanPreferencesKey(id)] = false
            }
        }
    }


    override suspend fun sendOtp(trade: TransactionType, status: String?) {
        // This is the same key that observeOtpStatus reads.
        val key = "PREF_KEY_METHODS_ORDER" + trade.name + countryManager.countryCode
        context.dataStore.edit { preferences ->
            // A blank value clears the stored entry.
            if (status.isNullOrBlank()) {
                preferences.remove(stringPreferencesKey(key))
            } else {
                preferences[stringPreferencesKey(key)] = status
            }
        }
    }


    companion object {}


    override fun needShow(prefKey: String): Flow<Boolean> {
        return context.dataStore.data.map { preferences ->
            preferences[booleanPreferencesKey(prefKey)] ?: true
        }.flowOn(Dispatchers.IO)
    }
}
