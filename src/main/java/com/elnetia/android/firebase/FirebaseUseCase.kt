/*
 * Wraps the device-registration, topic and live-event-status calls of an FcmApi in coroutine flows
 * and reports each call's progress through a callback. Each method maps the API flow to Result,
 * emits Loading first, turns any exception into Failure, and launches the flow in the caller's
 * scope while keeping the Job. initApi must run first, since every call goes through the nullable
 * api. getAvailableTopics also caches the parsed topics in a public field.
 */
package com.elnetia.android.firebase

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.FcmAddDeviceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class FirebaseUseCase {
    /**
     * Stays null until initApi runs; while it is null each method launches nothing and its
     * callback is never invoked.
     */
    private var api: FcmApi? = null
    private var availableTopicsJob: Job? = null
    var topics: List<Topic>? = null
    private var addPushDevicesJob: Job? = null
    private var deletePushDevicesJob: Job? = null
    private var liveEventFeatureStatusJob: Job? = null

    fun initApi() {
        api = FirebaseRepoImpl()
    }

    fun addPushDevices(
        scope: CoroutineScope,
        body: FcmAddDeviceData,
        result: (Result<BaseResponse<JsonObject>>) -> Unit) {
        // Cancelling the previous job means only the latest registration request keeps reporting
        // to its callback.
        addPushDevicesJob?.cancel()
        // catch sits after map and onStart, so it turns exceptions from the request and from
        // mapping into Failure.
        addPushDevicesJob = api?.addPushDevices(body)
            ?.map<BaseResponse<JsonObject>, Result<BaseResponse<JsonObject>>> { Result.Success(it) }
            ?.onStart { emit(Result.Loading) }
            ?.catch { error -> emit(Result.Failure(error)) }
            ?.onEach { result(it) }
            ?.launchIn(scope)
    }

    fun deletePushDevices(
        scope: CoroutineScope,
        fcmToken: String,
        result: (Result<BaseResponse<JsonObject>>) -> Unit) {
        deletePushDevicesJob = api?.deletePushDevices(fcmToken)
            ?.map<BaseResponse<JsonObject>, Result<BaseResponse<JsonObject>>> { Result.Success(it) }
            ?.onStart { emit(Result.Loading) }
            ?.catch { error -> emit(Result.Failure(error)) }
            ?.onEach { result(it) }
            ?.launchIn(scope)
    }

    fun getAvailableTopics(
        scope: CoroutineScope,
        onResult: (Result<List<Topic>>) -> Unit
    ) {
        availableTopicsJob = api?.getFirebaseTopics()
            ?.map<BaseResponse<Map<String, List<Map<String, String>>>>, Result<List<Topic>>> {
                // flatten all topic groups and keep the entries that carry an id
                val allTopics = it.data.flatMap { entry -> entry.value }
                // Entries without an "id" key are dropped; e.g.
                // {"a":[{"id":"x"},{"name":"y"}],"b":[{"id":"z"}]} yields Topic("x") and
                // Topic("z").
                val subscribedTopics = allTopics.mapNotNull { data ->
                    data["id"]?.let { topic -> Topic(topic) }
                }
                // Only a successful mapping updates topics, so a failure leaves the previously
                // cached list in place.
                topics = subscribedTopics
                return@map Result.Success(subscribedTopics)
            }
            ?.onStart { emit(Result.Loading) }
            ?.catch {
                emit(Result.Failure(it))
            }
            ?.onEach { onResult(it) }
            ?.launchIn(scope)
    }

    fun getLiveEventFeatureStatus(
        scope: CoroutineScope,
        result: (Result<Boolean>) -> Unit
    ) {
        liveEventFeatureStatusJob = api?.getLiveEventNotificationsStatus()
            ?.map<BaseResponse<Boolean>, Result<Boolean>> { Result.Success(it.data) }
            ?.onStart { emit(Result.Loading) }
            ?.catch { error ->
                emit(
                    Result.Failure(error)
                )
            }
            ?.onEach { result(it) }
            ?.launchIn(scope)
    }
}
