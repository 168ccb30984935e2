/*
 * Fetches an event's audio stream description and reduces it to one RadioStreamResult in result.
 * The platform field chooses the path: a SPOTLIGHT payload carries a JSON string that Gson parses
 * for a radio URL, while UNAVAILABLE, an unusable payload or a failed request becomes Failure. All
 * work, parsing included, stays on the io scheduler, and results are published with postValue.
 */
package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.LorveMexService
import app.elmelio.api.ElmeLioApi
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.radio.RadioStreamData
import com.elnetia.plugin.elmelio.data.radio.RadioStreamResult
import com.elnetia.plugin.elmelio.data.radio.SpotlightParser
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import base.BaseViewModel
import java.util.Locale

class RadioStreamViewModel(
    private val service: ElmeLioApi,
    private val lorveMexApiService: LorveMexService
) : BaseViewModel() {

    private val resultSource = MutableLiveData<RadioStreamResult>()
    val result: LiveData<RadioStreamResult>
        get() = resultSource

    /**
     * Returns the Boolean from compositeDisposable.add, not the stream; callers read the outcome
     * from result.
     */
    fun loadRadioStream(eventId: String) = compositeDisposable.add(
        lorveMexApiService.getAudioStreamData(eventId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<RadioStreamData>>() {
                override fun onSuccess(response: BaseResponse<RadioStreamData>) {
                    if (response.isSuccessful) {
                        // The platform is uppercased with Locale.ENGLISH, so "Spotlight" still
                        // matches SPOTLIGHT on any device locale; a null platform or any other
                        // value matches no branch and posts nothing, leaving result unchanged.
                        when (response.data.platform?.uppercase(Locale.ENGLISH)) {
                            "UNAVAILABLE" -> {
                                resultSource.postValue(RadioStreamResult.Failure("get nothing"))
                            }
                            "SPOTLIGHT" -> {
                                // A null or empty payload skips parsing. Malformed JSON throws
                                // JsonParseException, which Gson's syntax errors subclass, and
                                // yields null, as does valid JSON without radioUrl.
                                val url =
                                    if (response.data.data.isNullOrEmpty()) null else try {
                                        Gson().fromJson(
                                            response.data.data,
                                            SpotlightParser::class.java
                                        ).radioUrl
                                    } catch (e: JsonParseException) {
                                        null
                                    }
                                if (url != null) {
                                    resultSource.postValue(RadioStreamResult.Success(url))
                                } else {
                                    resultSource.postValue(RadioStreamResult.Failure("get nothing"))
                                }
                            }
                        }
                    } else {
                        // A response flagged unsuccessful forwards the server's message as the
                        // failure text.
                        resultSource.postValue(RadioStreamResult.Failure(response.message))
                    }

                }

                override fun onError(e: Throwable) {
                    // localizedMessage can be null, in which case the generic "Error" text is
                    // used.
                    resultSource.postValue(RadioStreamResult.Failure(e.localizedMessage ?: "Error"))
                }

            })
    )


}
