/*
 * Requests a share-win for an order and uploads its picture, reducing each BaseResponse to a
 * success or failure state. requestShareWin publishes its outcome to resultLive, while
 * uploadSharePicture returns a Single that the caller must subscribe to and dispose.
 */
package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.LiveData
import api.ShareWinApi
import app.bvn.state.SingleLiveEvent
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MultipartBody
import base.BaseViewModel
import sharewin.ShareWinResult
import sharewin.UploadState

class ShareWinViewModel(
    private val apiService: ShareWinApi
) : BaseViewModel() {

    private val resultSource = SingleLiveEvent<ShareWinResult>()
    val resultLive: LiveData<ShareWinResult>
        get() = resultSource


    fun requestShareWin(orderId: String) {
        with(apiService) {
            // The mapper runs after observeOn, on the main thread, so both callbacks can set value
            // directly; any error in the chain becomes Failure.
            val disposable = shareWin(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResultMapper())
                .subscribe(
                    { resultSource.value = it },
                    { resultSource.value = ShareWinResult.Failure }
                )
            compositeDisposable.add(disposable)
        }
    }


    /**
     * Nothing is sent until the caller subscribes, and that subscription is not added to
     * compositeDisposable, so the caller owns it. onErrorReturn turns every error into
     * UploadFailed, so the Single never signals onError.
     */
    fun uploadSharePicture(orderId: String, file: MultipartBody.Part): Single<UploadState> {

        return apiService.uploadSharePicture(orderId, file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(UploadMapper())
            .onErrorReturn { UploadState.UploadFailed }
    }

    /**
     * Only isSuccessful is consulted; both mappers ignore the JsonObject body.
     */
    private class ResultMapper : (BaseResponse<JsonObject>) -> ShareWinResult {
        override fun invoke(response: BaseResponse<JsonObject>): ShareWinResult {
            return if (response.isSuccessful) ShareWinResult.Success else ShareWinResult.Failure
        }
    }

    private class UploadMapper : (BaseResponse<JsonObject>) -> UploadState {
        override fun invoke(response: BaseResponse<JsonObject>): UploadState {
            return if (response.isSuccessful) UploadState.UploadSuccess else UploadState.UploadFailed
        }
    }

}
