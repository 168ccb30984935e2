/*
 * Loads a round by id and publishes its state into the LiveData of the RoundInfoHolder singleton,
 * which roundInfo mirrors. loadRound posts EmptyResponse on subscribe, then the round wrapped in
 * ValueHolder or a NameValue error. requestRefresh posts PlaceholderData. The state lives in the
 * holder, not in this ViewModel, so anything posting there also drives roundInfo.
 */
package com.elnetia.android.torsavik.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.torsavik.TorsaVikApi
import base.BaseViewModel
import com.elnetia.android.torsavik.api.data.ErrorServer
import com.elnetia.android.torsavik.api.data.Round
import com.elnetia.android.torsavik.widget.ServerErrorMessage
import com.elnetia.extensions.subscribeOnAndObserveOnMain
import io.reactivex.disposables.Disposable
import app.json.JsonParser2
import okhttp3.ResponseBody
import retrofit2.HttpException
import synotor.RoundInfoHolder
import app.dialog2.EmptyResponse
import app.dialog2.NameValue
import app.dialog2.PlaceholderData
import app.dialog2.UiState
import app.dialog2.ValueHolder

class RoundInfoViewModel(
    private val apiService: TorsaVikApi,
    private val jsonSerializeService: JsonParser2,
) : BaseViewModel() {

    /**
     * distinctUntilChanged drops a state that equals the previous one, so repeated identical posts
     * reach observers only once.
     */
    val roundInfo: LiveData<UiState> =
        RoundInfoHolder.instance.roundInfoLiveData.map { IdentityStateMapper(it) }
            .distinctUntilChanged()

    /**
     * For an HttpException with an error body, the body is parsed as ErrorServer and, if
     * ServerErrorMessage.parse yields a message, its title and msg fill the NameValue. Any other
     * error fails the cast, which is caught, so an empty NameValue is returned.
     */
    private fun toErrorState(e: Throwable): UiState {
        return try {
            val httpException = e as HttpException
            val errorBody: ResponseBody? = httpException.response()?.errorBody()
            val server: ErrorServer? =
                if (httpException.response() != null && errorBody != null) {
                    jsonSerializeService.fromJsonStream(
                        errorBody.byteStream(),
                        ErrorServer::class.java
                    )
                } else {
                    null
                }

            val errorServerMsg: ServerErrorMessage? = ServerErrorMessage.parse(server)
            if (errorServerMsg != null) {
                NameValue(errorServerMsg.title, errorServerMsg.msg)
            } else
                NameValue()
        } catch (ignored: Exception) {
            NameValue()
        }
    }

    fun requestRefresh() {
        // Only resets the shared state; no request is made.
        RoundInfoHolder.instance.roundInfoLiveData.postValue(PlaceholderData())
    }

    fun loadRound(roundId: String) {
        // Every outcome is posted to the shared holder: EmptyResponse when subscribed, then the
        // wrapped round or the error state.
        addDisposable(
            apiService.settleRound(roundId, 9)
                .subscribeOnAndObserveOnMain(subscribeScheduler())
                .doOnSubscribe { RoundRefreshAction.emitRefresh(it) }
                .map { RoundWrapper(it) }
                .subscribe(
                    { RoundPublisher.emitRound(it) },
                    {
                        RoundInfoHolder.instance.roundInfoLiveData.postValue(toErrorState(it))
                    })
        )
    }

    object IdentityStateMapper {
        operator fun invoke(state: UiState): UiState = state
    }

    object RoundRefreshAction {
        fun emitRefresh(disposable: Disposable) {
            RoundInfoHolder.instance.roundInfoLiveData.postValue(EmptyResponse())
        }
    }

    object RoundWrapper {
        operator fun invoke(data: Round): ValueHolder<Round> = ValueHolder(data)
    }

    object RoundPublisher {
        fun emitRound(result: ValueHolder<Round>) {
            RoundInfoHolder.instance.roundInfoLiveData.postValue(result)
        }
    }

}
