package jalrevan

import com.dorrimex.android.jalrevan.data.JalreVanDataStoreData
import kotlinx.coroutines.flow.Flow

/** The TV guide's stored settings: whether programme reminders notify. */
interface JalreVanDataStore {
    suspend fun setNotificationToggle(isEnable: Boolean)
    fun isNotificationToggleEnable(): Flow<JalreVanDataStoreData<Boolean?>>
}
