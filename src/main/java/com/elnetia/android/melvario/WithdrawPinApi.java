/*
 * Retrofit service with one GET request for withdraw PIN status, declared the way a Kotlin suspend
 * function looks from Java.
 */
package com.elnetia.android.melvario;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.WithdrawalPinStatusInfo;

import retrofit2.http.GET;

public interface WithdrawPinApi {
    @GET("patron/account/info/withdrawpin")
    Object getWithdrawPinStatus(kotlin.coroutines.Continuation<? super BaseResponse<WithdrawalPinStatusInfo>> continuation);
}
