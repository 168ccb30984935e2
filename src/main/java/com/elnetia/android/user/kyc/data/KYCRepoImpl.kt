/*
 * Fetches a user's verified-info submissions for a token as a cold flow, making the network call
 * on the IO dispatcher.
 */
package com.elnetia.android.user.kyc.data

import app.api2.PatronApi
import app.verify.api.VerifiedInfoApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.VerifiedInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class KYCRepoImpl(
    private val service: PatronApi
) : VerifiedInfoApi {

    override fun fetchVerifiedInfo(
        token: String
    ): Flow<BaseResponse<List<VerifiedInfoResponse>>> {

        return flow {
            // Only the values 20 and 30 are requested. A null reply becomes a default
            // BaseResponse(), so the flow still emits once.
            emit(service.getUserSubmissions(token, listOf(20, 30)) ?: BaseResponse())
        }.flowOn(Dispatchers.IO)
    }
}
