/*
 * Declares push-notification operations. Each returns a Flow that emits the server's BaseResponse,
 * so callers collect results asynchronously rather than receiving them directly.
 */
package com.elnetia.android.firebase

import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.FcmAddDeviceData
import kotlinx.coroutines.flow.Flow

interface FcmApi {
    fun getLiveEventNotificationsStatus(): Flow<BaseResponse<Boolean>>
    fun deletePushDevices(fcmToken: String): Flow<BaseResponse<JsonObject>>
    fun addPushDevices(body: FcmAddDeviceData): Flow<BaseResponse<JsonObject>>

    fun getFirebaseTopics(): Flow<BaseResponse<Map<String, List<Map<String, String>>>>>
}
