/*
 * Each public method enqueues one request and sets one public LiveData from its callback, which
 * the form observes. The card check keeps the raw Retrofit reply. The three 3DS steps share
 * JsonResult, so success posts the data and failure posts null. Requests are independent: a new
 * call does not cancel an earlier one, and whichever reply comes last sets the value.
 */
package namecheck;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.NameConfirmationStatus;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.google.gson.JsonObject;

import app.card.CardStatusData;
import app.service.ApiServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The card deposit form's checks: the name confirmation (cert) status, a saved card's status, and
 * the card check and 3DS steps (check, verification, redirect page, verify result). A failed
 * request posts null, except the cert status, which then keeps its last value.
 */
public class ConfirmNameViewModel extends ViewModel {
    /**
     * Set only by fetchCertStatus, and only when the reply carries data.
     */
    public final MutableLiveData<Integer> certStatus = new MutableLiveData<>();
    /**
     * Null after a failed request, otherwise the card's status data.
     */
    public final MutableLiveData<CardStatusData> cardStatus = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> threeDsResult = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> redirectResult = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> authResult = new MutableLiveData<>();
    /** The whole reply, so the caller can read the HTTP state and the bizCode; null on a network failure. */
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> cardCheckResult = new MutableLiveData<>();

    public void fetchCertStatus() {
        ApiServices.INSTANCE.getPatronApiService().getNameConfirmationStatus()
                .enqueue(new SimpleResponseWrapper<NameConfirmationStatus>() {
                    @Override
                    public void onSuccess(NameConfirmationStatus data) {
                        // Empty data leaves the last status in place, just as a failure does.
                        if (data != null) {
                            certStatus.setValue(data.status);
                        }
                    }
                });
    }

    public void fetchCardStatus(String cardId) {
        ApiServices.INSTANCE.getPocketApiService().getCardStatus(cardId)
                .enqueue(new SimpleResponseWrapper<CardStatusData>() {
                    @Override
                    public void onSuccess(CardStatusData data) {
                        cardStatus.setValue(data);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        cardStatus.setValue(null);
                    }
                });
    }

    /**
     * Uses a plain Callback, so a non-2xx reply still reaches onResponse rather than the failure
     * path.
     */
    public void checkCard(String params) {
        ApiServices.INSTANCE.getPocketApiService().checkCard(params)
                .enqueue(new Callback<BaseResponse<JsonObject>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<JsonObject>> call,
                                           @NonNull Response<BaseResponse<JsonObject>> response) {
                        // Any reply, successful or not, is passed on whole for the caller to
                        // inspect.
                        cardCheckResult.setValue(response);
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Throwable t) {
                        // Null here means no reply came at all.
                        cardCheckResult.setValue(null);
                    }
                });
    }

    /**
     * The 3DS check result lands in threeDsResult.
     */
    public void submitVerification(String params) {
        ApiServices.INSTANCE.getPocketApiService().verifyCard(params).enqueue(new JsonResult(threeDsResult));
    }

    /**
     * The redirect page reply lands in redirectResult.
     */
    public void requestRedirect(String params) {
        ApiServices.INSTANCE.getPocketApiService().getCardRedirect(params).enqueue(new JsonResult(redirectResult));
    }

    /**
     * The verify result lands in authResult.
     */
    public void queryVerifyResult(String params) {
        ApiServices.INSTANCE.getPocketApiService().getCardVerifyResult(params).enqueue(new JsonResult(authResult));
    }

    /**
     * Writes success data to the LiveData it was given and null on failure, so one class serves
     * the three 3DS steps.
     */
    private static class JsonResult extends SimpleResponseWrapper<JsonObject> {
        private final MutableLiveData<JsonObject> target;

        JsonResult(MutableLiveData<JsonObject> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(JsonObject data) {
            target.setValue(data);
        }

        @Override
        public void onFailure(Throwable t) {
            target.setValue(null);
        }
    }
}
