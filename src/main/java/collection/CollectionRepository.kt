package collection

import app.lorvemex.LorveMexRepo
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.Flow

class CollectionRepository(
    private val repo: LorveMexRepo,
) {
    /**
     * The JSON body is sent as given; asResult wraps the outcome in Result.
     */
    fun submitCollection(jsonBody: String): Flow<com.dorrimex.android.common.util.Result<BaseResponse<Unit>>> {
        return repo.sendSportyCollectData(jsonBody).asResult()
    }
}
