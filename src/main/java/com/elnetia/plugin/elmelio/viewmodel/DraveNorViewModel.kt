/*
 * Loads odds-boost details and odds-boost ads from the repository and publishes each request's
 * progress as a Result in its own LiveData: a loading value first, then a success or failure
 * value. Boost details use a Flow collected in a coroutine. Ads use an Rx stream whose
 * subscription is registered through addDisposable. The two requests share no state, so they can
 * be called in any order.
 */
package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.elmelio.repo.ElmeLioRepo
import base.BaseViewModel
import com.elnetia.android.data.BaseResponse
import com.elnetia.extensions.subscribeAndObserveOnMain
import com.elnetia.android.data.AdsData
import com.elnetia.plugin.elmelio.data.BoostInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import result.Result

class DraveNorViewModel(
    apiServiceRepository: ElmeLioRepo
) : BaseViewModel() {
    private companion object

    /**
     * Backing stores are private, and observers get read-only LiveData views, so only this class
     * can change the states.
     */
    private val mutableAdsData = MutableLiveData<Result<BaseResponse<AdsData>>>()
    val adsLiveData: LiveData<Result<BaseResponse<AdsData>>> = mutableAdsData
    private val mutableBoostData = MutableLiveData<Result<BaseResponse<BoostInfo?>>>()
    val boostLiveData: LiveData<Result<BaseResponse<BoostInfo?>>> = mutableBoostData

    private val repository = apiServiceRepository
    fun fetchBoostDetails() {
        launchCoroutine {
            // Only the stream above flowOn runs in flowContext(); onStart, catch and collect run
            // in the context of the launching coroutine.
            repository.getOddsBoostInfo()
                .flowOn(flowContext())
                .onStart {
                    // This is set before the first upstream value, so observers see loading ahead
                    // of any success or failure.
                    mutableBoostData.setValue(Result.ImageStateLoading)
                }
                .catch { ex ->
                    mutableBoostData.setValue(Result.Failure(ex))
                }
                .collect { response ->
                    mutableBoostData.setValue(Result.Success(response))
                }
        }
    }

    fun fetchOddsBoostAds() {
        try {
            // Request body asking for the odds boost ad spot
            val json = JSONObject()
            val adSpots = JSONArray()
            // The request body built here is {"adSpots":[{"spotId":"oddsBoostLink"}]}.
            adSpots.put(JSONObject().put("spotId", "oddsBoostLink"))

            json.put("adSpots", adSpots)

            addDisposable(
                repository.getAds(
                    json.toString()
                ).subscribeAndObserveOnMain(subscribeScheduler())
                    .doOnSubscribe { mutableAdsData.setValue(Result.ImageStateLoading) }
                    .subscribe(
                        {
                            mutableAdsData.setValue(Result.Success(it!!))
                        }, {
                            mutableAdsData.setValue(Result.Failure(it))

                        }
                    )
            )
        } catch (e: JSONException) {
            // If building the JSON fails, nothing is subscribed and adsLiveData keeps its previous
            // value.
            e.printStackTrace()
        }
    }
}
