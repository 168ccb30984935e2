/*
 * Stores the TV notification toggle in the app's Preferences DataStore and exposes it as a Flow
 * that emits on each change.
 */
package jalrevan

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.dorrimex.android.jalrevan.data.JalreVanDataStoreData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tvconfig.TvNotificationFlags

internal class JalreVanDataStoreImpl(
  private val context: Context
) : JalreVanDataStore {

  override suspend fun setNotificationToggle(
    isEnable: Boolean
  ) {
    context.dataStore.edit { preference ->
      preference[TvNotificationFlags.instance.tvNotificationEnable] = isEnable
    }
  }

  override fun isNotificationToggleEnable(): Flow<JalreVanDataStoreData<Boolean?>> {
    // The false default means an unset toggle reads as off, so the wrapped value is never null
    // despite its Boolean? type.
    return context.dataStore.data.map { preference ->
      JalreVanDataStoreData(preference[TvNotificationFlags.instance.tvNotificationEnable] ?: false)
    }
  }
}
