package com.elnetia.feature.kyc.nin

import com.elnetia.android.data.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The NIN check: the server matches the NIN's record against the names the account holds. */
interface NINVerificationApi {
    @POST("patron/kyc/nin/verify")
    suspend fun verifyNin(@Body body: NinVerifyBody): BaseResponse<Any?>
}

data class NinVerifyBody(val nin: String, val firstName: String, val lastName: String)
