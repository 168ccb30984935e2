/*
 * Loads a shared booking by id over Retrofit and publishes each step to ConfigNotifier listeners.
 * It sends EmptyResponse when a request starts, ValueHolder with the data on success, and
 * NameValue for an empty id or any failure. The last successful booking is kept so getConfig can
 * hand it to later callers.
 */
package app.viewmodel3;

import android.text.TextUtils;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.BookingData;

import app.elmelio.api.ElmeLioApi;
import app.service.QnApiServices;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.lobby.ConfigNotifier;

public class BookingViewModel extends ConfigNotifier {
    private final ElmeLioApi bookingApi = QnApiServices.INSTANCE.getInstance();

    private BookingData booking;
    private Call<BaseResponse<BookingData>> bookingCall;

    /**
     * Null until a load has succeeded.
     */
    @Override
    public UiState getConfig() {
        if (booking != null) {
            return new ValueHolder<>(booking);
        } else {
            return null;
        }
    }

    public void loadBooking(String bookingId) {
        if (TextUtils.isEmpty(bookingId)) {
            notifyListeners(new NameValue());
            return;
        }
        notifyListeners(new EmptyResponse());
        // Only the latest request may report; cancelling the older call makes its onFailure see
        // isCanceled and stay silent.
        if (bookingCall != null) {
            bookingCall.cancel();
        }
        bookingCall = bookingApi.getSharedBooking(bookingId);
        bookingCall.enqueue(new Callback<BaseResponse<BookingData>>() {
            @Override
            public void onResponse(Call<BaseResponse<BookingData>> call, Response<BaseResponse<BookingData>> response) {
                // A response counts as a failure unless HTTP succeeded, a body exists and bizCode
                // is exactly 10000; failures reuse onFailure with a null throwable.
                if (!response.isSuccessful() || response.body() == null || response.body().bizCode != 10000) {
                    onFailure(call, null);
                    return;
                }
                booking = response.body().data;
                notifyListeners(new ValueHolder<>(booking));
            }

            @Override
            public void onFailure(Call<BaseResponse<BookingData>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                notifyListeners(new NameValue());
            }
        });
    }
}
