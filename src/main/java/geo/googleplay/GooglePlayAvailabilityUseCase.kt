package geo.googleplay

import com.dorrimex.android.common.util.Result
import kotlinx.coroutines.flow.Flow

/**
 * Tells whether the app may be used where the user is (the geo gate): Loading, then the server's
 * answer or the failure.
 */
interface GooglePlayAvailabilityUseCase {
    fun execute(): Flow<Result<Boolean>>
}
