package com.elnetia.feature.primaryphone

import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneVerifyOTPBody
import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneVerifyOTPResult
import com.dorrimex.android.core.model.primaryphone.UpdatePrimaryPhoneNumberBody
import com.dorrimex.android.core.model.primaryphone.UpdatePrimaryPhoneNumberResult
import com.dorrimex.android.core.model.primaryphone.VerifyIdentityBody
import com.elnetia.android.data.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The change of the primary phone: the identity check gives the token the new number goes with,
 * whose answer gives the token the new number's OTP code is checked with.
 */
interface PrimaryPhoneApi {
    @POST("patron/primaryPhone/verifyIdentity")
    suspend fun verifyIdentity(@Body body: VerifyIdentityBody): BaseResponse<PrimaryPhoneVerifyOTPResult>

    @POST("patron/primaryPhone/update")
    suspend fun updatePrimaryPhoneNumber(@Body body: UpdatePrimaryPhoneNumberBody): BaseResponse<UpdatePrimaryPhoneNumberResult>

    @POST("patron/primaryPhone/verifyOtp")
    suspend fun verifyOtp(@Body body: PrimaryPhoneVerifyOTPBody): BaseResponse<PrimaryPhoneVerifyOTPResult>
}
