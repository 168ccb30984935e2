/*
 * Fetches one ticket's detail from the API by id and exposes progress as Result values in a
 * LiveData: Loading on subscribe, then Success with the ticket or Failure with the thrown error.
 */
package com.elnetia.android.torsavik.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.torsavik.TorsaVikApi
import base.BaseViewModel
import com.dorrimex.android.common.util.Result
import com.elnetia.android.torsavik.api.data.Ticket
import com.elnetia.extensions.subscribeAndObserveOnMain
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver

class DraveNorDetailViewModel(private val apiService: TorsaVikApi) :
    BaseViewModel() {

    private val mutableTicket: MutableLiveData<Result<Ticket>> = MutableLiveData<Result<Ticket>>()
    val ticket: LiveData<Result<Ticket>> = mutableTicket

    /**
     * Each call starts a new request and posts Loading again; the returned Disposable lets the
     * caller cancel that request.
     */
    fun fetchDraveNorDetail(ticketId: String): Disposable {
        return addDisposable(
            apiService.getTicketDetail(ticketId)
                .subscribeAndObserveOnMain(subscribeScheduler())
                .doOnSubscribe { mutableTicket.postValue(Result.Loading) }
                .map { TicketSuccessMapper(it) }
                .subscribeWith(object : DisposableSingleObserver<Result<Ticket>>() {
                    override fun onSuccess(it: Result<Ticket>) {
                        mutableTicket.postValue(it)
                    }

                    override fun onError(e: Throwable) {
                        // Any error from the request becomes Failure here and is not rethrown.
                        mutableTicket.postValue(Result.Failure(e))
                    }

                })
        )
    }
    object TicketSuccessMapper {
        operator fun invoke(it: Ticket): Result.Success<Ticket> = Result.Success(it)
    }

}
