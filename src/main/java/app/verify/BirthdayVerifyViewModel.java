/*
 * Runs two independent birthday requests, a status fetch and a verification, and publishes each
 * outcome to its own LiveData, with null meaning the request failed. Each kind keeps at most one
 * call in flight: starting another cancels the previous one, and completion clears the reference.
 */
package app.verify;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.payment.counter.VerifyResult;
import app.service.ApiServices;
import app.util.JsonUtils;

import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.BirthdayVerifyData;
import com.elnetia.android.data.SimpleResponseWrapper;

import retrofit2.Call;

public class BirthdayVerifyViewModel extends ViewModel {

    /**
     * Non-null only while the matching request is in flight.
     */
    private Call<BaseResponse<JsonObject>> pendingVerifyCall;
    private Call<BaseResponse<JsonObject>> pendingFetchCall;

    public final MutableLiveData<VerifyResult> verifyResult = new MutableLiveData<>();
    public final MutableLiveData<VerifyResult> fetchResult = new MutableLiveData<>();

    public void fetchStatus() {
        if (pendingFetchCall != null) pendingFetchCall.cancel();

        final Call<BaseResponse<JsonObject>> call = pendingFetchCall = ApiServices.INSTANCE.getPatronApiService().getDobStatus();
        call.enqueue(new SimpleResponseWrapper<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // A missing result field becomes -1, and the payload's message field is passed on
                // as the confirmation URL.
                int result = JsonUtils.getInt(data, "result", -1);
                String confirmUrl = JsonUtils.getString(data, "message");

                VerifyResult resultObj = new VerifyResult(result, getBizCode(), confirmUrl);
                fetchResult.setValue(resultObj);
            }

            @Override
            public void onFailure(Throwable t) {
                fetchResult.setValue(null);
            }

            @Override
            public void onResponseComplete() {
                // Cleared on completion, so a later fetch does not cancel a call that has already
                // finished.
                pendingFetchCall = null;
            }
        });
    }

    public void verifyBirthday(String birthday, String token) {
        // Empty input sends nothing and leaves both the pending call and verifyResult unchanged.
        if (TextUtils.isEmpty(birthday) || TextUtils.isEmpty(token)) {
            return;
        }

        if (pendingVerifyCall != null) pendingVerifyCall.cancel();

        Call<BaseResponse<JsonObject>> call = pendingVerifyCall = ApiServices.INSTANCE.getPatronApiService().verifyBirthday(new BirthdayVerifyData(birthday, token));
        call.enqueue(new SimpleResponseWrapper<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                int result = JsonUtils.getInt(data, "result", -1);
                // Here the message comes from the response envelope rather than the payload,
                // unlike in fetchStatus.
                VerifyResult resultObj = new VerifyResult(result, getBizCode(), getMessage());
                verifyResult.setValue(resultObj);
            }

            @Override
            public void onFailure(Throwable t) {
                verifyResult.setValue(null);
            }

            @Override
            public void onResponseComplete() {
                pendingVerifyCall = null;
            }
        });
    }
}
