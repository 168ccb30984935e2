/*
 * Exposes calls to a PatronApi service as coroutine flows for the GooglePlayRepository interface.
 * Most methods build a cold flow that emits one raw API response, so each collection makes a new
 * call, and flowOn moves that call onto the injected dispatcher. The two status getters instead
 * pass a MutableStateFlow held by this repository, a MarkerType and a fetch block to
 * appendStateFlow, with the response turned into a Result by unwrapData. Those state holders live
 * as long as the repository instance.
 */
package patron

import app.api2.PatronApi
import app.util3.MarkerType
import app.util3.appendStateFlow
import util.unwrapData
import com.elnetia.android.account.international.data.model.LoginResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GooglePlayAvailableData
import com.elnetia.android.data.KYCReminder
import com.elnetia.android.data.NameConfirmationStatus
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.dorrimex.android.common.util.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * ioDispatcher is the only dispatcher used, applied to every returned flow.
 */
class PatronRepositoryImpl(
    val patronApiService: PatronApi,
    private val ioDispatcher: CoroutineDispatcher,
) : GooglePlayRepository {

    override fun getGooglePlayAvailableData(): Flow<BaseResponse<GooglePlayAvailableData>> {
        // No catch is attached, so an exception thrown by the API call reaches whoever collects
        // this flow.
        return flow { emit(patronApiService.getGooglePlayAvailability()) }.flowOn(ioDispatcher)
    }

    override fun login(
        username: String,
        password: String,
    ): Flow<BaseResponse<LoginResponse>> {
        return flow { emit(patronApiService.loginSuspend(username, password)) }.flowOn(ioDispatcher)
    }

    override fun updateAvatar(avatarUrl: String): Flow<BaseResponse<String>> {
        return flow { emit(patronApiService.updateAvatar(avatarUrl)) }.flowOn(ioDispatcher)
    }

    // Holds the latest state; starts out as loading
    private val nameConfirmationStatus = MutableStateFlow<Result<NameConfirmationStatus>>(Result.Loading)
    /**
     * Every call hands the same nameConfirmationStatus holder to appendStateFlow, so all callers
     * of this instance share one state.
     */
    override fun getNameConfirmationStatus(appendStateStrategy: MarkerType): Flow<Result<NameConfirmationStatus>> {
        return appendStateFlow(
            mutableStateFlowForCache = nameConfirmationStatus,
            appendStateStrategy = appendStateStrategy,
            block = { unwrapData(patronApiService.fetchNameConfirmationStatus()) },
        ).flowOn(ioDispatcher)
    }

    override fun getFavoriteMarketIds(
        sportId: String,
        role: Int,
        userId: String,
    ): Flow<BaseResponse<List<Int>>> {
        // The three arguments are passed to the API unchanged.
        return flow { emit(patronApiService.getFavoriteMarketIds(sportId, role, userId)) }.flowOn(ioDispatcher)
    }

    // Holds the latest state; starts out as loading
    private val withdrawalPinStatus = MutableStateFlow<Result<WithdrawalPinStatusInfo>>(Result.Loading)
    /**
     * Same pattern as getNameConfirmationStatus, backed by withdrawalPinStatus and
     * fetchWithdrawPinStatus.
     */
    override fun getMelvaRioStatus(appendStateStrategy: MarkerType): Flow<Result<WithdrawalPinStatusInfo>> {
        return appendStateFlow(
            mutableStateFlowForCache = withdrawalPinStatus,
            appendStateStrategy = appendStateStrategy,
            block = { unwrapData(patronApiService.fetchWithdrawPinStatus()) },
        ).flowOn(ioDispatcher)
    }

    override fun getKYCReminder(): Flow<BaseResponse<KYCReminder>> {
        return flow { emit(patronApiService.fetchKycReminder()) }.flowOn(ioDispatcher)
    }
}
