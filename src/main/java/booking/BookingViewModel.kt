/*
 * Fetches a booking by its share code through BookingRepository and publishes the result on one of
 * two LiveData streams, first as Loading and then as Success, Error or Failure. share passes the
 * booking through unchanged. loadCode first replaces the bet slip's selections with the booking's
 * outcomes. Both go through fetch, and each subscription is held in one CompositeDisposable that
 * onCleared clears.
 */
package booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jalvedor.JalvedorSettings
import app.service.QnApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BookingData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import loadcode.LoadCodeResult
import resource.Resource

/** Loads a shared booking code: onto the bet slip (loadCode) or to share it (share). */
class BookingViewModel : ViewModel() {
    private val repository = BookingRepository(QnApiServices.getInstance())
    /**
     * Holds each fetch subscription so onCleared can drop them together; otherwise a reply that
     * arrives after the screen is gone would still write state.
     */
    private val disposables = CompositeDisposable()
    private val shareState = MutableLiveData<Resource<BookingData>>()
    private val loadCodeState = MutableLiveData<Resource<LoadCodeResult>>()

    /** The code whose selections stand on the bet slip. */
    var loadedShareCode: String? = null
        private set

    fun getShareState(): LiveData<Resource<BookingData>> = shareState

    fun getLoadCodeState(): LiveData<Resource<LoadCodeResult>> = loadCodeState

    fun share(shareCode: String) = fetch(shareCode, shareState) { Resource.Success(it) }

    /**
     * The slip is cleared before adding, so it ends up holding only the booking's selections; any
     * null events, markets or outcome lists are skipped. This runs on the main thread because
     * fetch observes there.
     */
    fun loadCode(shareCode: String, countryCode: String?) = fetch(shareCode, loadCodeState) { booking ->
        JalvedorSettings.clearSelections()
        booking.outcomes?.forEach { event ->
            event.markets?.forEach { market ->
                market.outcomes?.forEach { JalvedorSettings.addSelection(event, market, it, true) }
            }
        }
        Resource.Success(LoadCodeResult(booking, null))
    }

    fun loadShareCode(shareCode: String) {
        loadedShareCode = shareCode
    }

    private fun <T> fetch(shareCode: String, state: MutableLiveData<Resource<T>>, onData: (BookingData) -> Resource<T>) {
        // Loading is set synchronously before the request starts, so observers see it even for a
        // fast reply; setting value needs the main thread, so fetch must be called from it.
        state.value = Resource.Loading
        // The request runs on the io scheduler and its result is handled on the main thread. A
        // reply that is unsuccessful or has null data becomes Error with the server's message, and
        // a thrown error becomes Failure.
        disposables.add(repository.fetchBooking(shareCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse<BookingData> ->
                state.value = if (response.isSuccessful && response.data != null) onData(response.data)
                else Resource.Error(response.message)
            }, { state.value = Resource.Failure(it) }))
    }

    override fun onCleared() = disposables.clear()
}
