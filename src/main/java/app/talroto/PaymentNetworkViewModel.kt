/*
 * Holds screen state as LiveData and loads the payment networks for an action string from the API
 * service. setDirection subscribes on the IO scheduler and also observes there, so its callbacks
 * run off the main thread and must use postValue; a failure posts null to result, so observers
 * read null as "request failed". The count, loading, status and position setters assign value
 * directly and therefore must be called on the main thread. The subscriptions are collected in one
 * CompositeDisposable, which onCleared clears so pending requests end with the ViewModel.
 */
package app.talroto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api2.PaymentApiService
import app.service.ApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.PaymentNetworkData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PaymentNetworkViewModel : ViewModel() {

    private val count = MutableLiveData<Int>()
    val position = MutableLiveData<Int>()

    private val loading = MutableLiveData<Boolean>()
    val status = MutableLiveData<Int>()

    private val mutableResult = MutableLiveData<BaseResponse<List<PaymentNetworkData>>?>()
    private val repository: PaymentApiService = ApiServices.pocketApiService
    /**
     * Every request started by setDirection is added here and disposed together in onCleared.
     */
    private val disposables = CompositeDisposable()

    val result: LiveData<BaseResponse<List<PaymentNetworkData>>?>
        get() = mutableResult

    fun getCount(): LiveData<Int> {
        return count
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so the last response to
     * arrive wins.
     */
    fun setDirection(action: String): Unit {
        disposables.add(
            repository.getPaymentNetworks(action)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(
                    object : DisposableSingleObserver<BaseResponse<List<PaymentNetworkData>>>() {
                        override fun onError(e: Throwable) {
                            mutableResult.postValue(null)
                        }

                        override fun onSuccess(result: BaseResponse<List<PaymentNetworkData>>) {
                            mutableResult.postValue(result)
                        }
                    }
                )
        )
    }

    fun setCount(mCount: Int) {
        count.value = mCount
    }

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun setStatus(mStatus: Int) {
        status.value = mStatus
    }

    fun setPosition(position: Int) {
        this.position.value = position
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
