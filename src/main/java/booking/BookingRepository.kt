/*
 * Fetches a shared booking by its share code. singleOrError makes the Single fail if the API
 * stream emits no item or more than one.
 */
package booking

import app.elmelio.api.ElmeLioApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BookingData
import io.reactivex.Single

class BookingRepository(private val apiService: ElmeLioApi) {
    fun fetchBooking(shareCode: String): Single<BaseResponse<BookingData>> {
        return apiService.getSharedBookingObservable(shareCode).singleOrError()
    }
}
