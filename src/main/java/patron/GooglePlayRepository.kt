/*
 * Declares the account calls as flows. Most wrap the service's BaseResponse, while the
 * name-confirmation and withdrawal-PIN reads return a Result instead.
 */
package patron

import app.util3.MarkerType
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.LoginResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GooglePlayAvailableData
import com.elnetia.android.data.KYCReminder
import com.elnetia.android.data.NameConfirmationStatus
import com.elnetia.android.data.WithdrawalPinStatusInfo
import kotlinx.coroutines.flow.Flow

/**
 * The account (patron) service's data as flows; PatronRepositoryImpl answers it from PatronApi.
 */
interface GooglePlayRepository {
    fun getGooglePlayAvailableData(): Flow<BaseResponse<GooglePlayAvailableData>>

    fun login(username: String, password: String): Flow<BaseResponse<LoginResponse>>

    fun updateAvatar(avatarUrl: String): Flow<BaseResponse<String>>

    /**
     * appendStateStrategy defaults to MarkerType.NoneMarker, so Kotlin callers may leave it out;
     * getMelvaRioStatus takes the same default.
     */
    fun getNameConfirmationStatus(appendStateStrategy: MarkerType = MarkerType.NoneMarker): Flow<Result<NameConfirmationStatus>>

    fun getFavoriteMarketIds(sportId: String, role: Int, userId: String): Flow<BaseResponse<List<Int>>>

    fun getMelvaRioStatus(appendStateStrategy: MarkerType = MarkerType.NoneMarker): Flow<Result<WithdrawalPinStatusInfo>>

    fun getKYCReminder(): Flow<BaseResponse<KYCReminder>>
}
