/*
 * Exposes Google Play availability as a flow: each repository response is unwrapped and reduced to
 * its available flag, and the resulting stream of booleans is wrapped in Result by asResult.
 */
package geo.googleplay

import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GooglePlayAvailableData
import app.util3.unwrapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import patron.GooglePlayRepository

class GooglePlayAvailabilityUseCaseImpl(
    private val repo: GooglePlayRepository
) : GooglePlayAvailabilityUseCase {

    override fun execute(): Flow<Result<Boolean>> =
        repo.getGooglePlayAvailableData()
            .transform<BaseResponse<GooglePlayAvailableData>, Boolean> { emit(it.unwrapData().available) }
            .asResult()
}
