/*
 * The delegate yields a single DataStore per Context for this file name, so declare it only here.
 */
package jalrevan

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore :
    DataStore<Preferences> by preferencesDataStore(name = "sporty_tv_preference")
