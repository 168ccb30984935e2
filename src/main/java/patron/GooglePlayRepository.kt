package patron

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GooglePlayAvailableData
import kotlinx.coroutines.flow.Flow

/**
 * The account (patron) service's data as flows; PatronRepositoryImpl answers it from PatronApi.
 */
interface GooglePlayRepository {
    fun getGooglePlayAvailableData(): Flow<BaseResponse<GooglePlayAvailableData>>
}
