/*
 * Implements FcmApi by wrapping each WalletApiServices singleton call in a cold flow that emits
 * one response. flowOn runs that network call on the IO dispatcher while collectors stay on their
 * own context.
 */
package com.elnetia.android.firebase

import app.service.WalletApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.FcmAddDeviceData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FirebaseRepoImpl : FcmApi {
    override fun getLiveEventNotificationsStatus() = flow {
        emit(WalletApiServices.getInstance().getPushStatus("LCP"))
    }.flowOn(Dispatchers.IO)

    /**
     * Here and in addPushDevices, a null service result is replaced by a default BaseResponse, so
     * the collector still receives exactly one item.
     */
    override fun deletePushDevices(fcmToken: String) = flow {
        emit(
            WalletApiServices.getInstance().setPushToken(fcmToken)
                ?: BaseResponse()
        )
    }.flowOn(Dispatchers.IO)

    override fun addPushDevices(body: FcmAddDeviceData) = flow {
        emit(
            WalletApiServices.getInstance().addDevice(body)
                ?: BaseResponse()
        )
    }.flowOn(Dispatchers.IO)

    override fun getFirebaseTopics() = flow {
        emit(WalletApiServices.getInstance().getTopics())
    }.flowOn(Dispatchers.IO)

    companion object
}
