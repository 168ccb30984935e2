/*
 * Loads two pieces of withdraw-form state from the pocket API and publishes them as LiveData for
 * the screen to observe. fetchDepositState and refreshRestriction each enqueue one asynchronous
 * request. Their callbacks write the result into depositState or restrictionCode. The two calls
 * share no state and may be made in any order.
 */
package depositcheck;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.google.gson.JsonObject;

import app.service.ApiServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The withdraw form's gates: the user's deposit state (its "state" field is a DepositStage code;
 * null when it could not be loaded) and the withdraw restriction code.
 */
public class ConfirmNameViewModel extends ViewModel {
    public final MutableLiveData<JsonObject> depositState = new MutableLiveData<>();
    public final MutableLiveData<Integer> restrictionCode = new MutableLiveData<>();

    public void fetchDepositState() {
        // The user id is read when the call is made, so the request is for whichever account is
        // current at that moment.
        ApiServices.INSTANCE.getPocketApiService().getDepositState(AccountHelper.getInstance().getUserId())
                .enqueue(new Callback<BaseResponse<JsonObject>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<JsonObject>> call,
                                           @NonNull Response<BaseResponse<JsonObject>> response) {
                        BaseResponse<JsonObject> body = response.body();
                        // An HTTP success with a body publishes body.data, which may itself be
                        // null. An error status or empty body publishes null, so observers cannot
                        // tell these cases apart.
                        depositState.setValue(response.isSuccessful() && body != null ? body.data : null);
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Throwable t) {
                        // A network or conversion failure also publishes null, replacing any
                        // earlier state.
                        depositState.setValue(null);
                    }
                });
    }

    /** A failed request leaves the last code in place. */
    public void refreshRestriction() {
        ApiServices.INSTANCE.getPocketApiService().getWithdrawRestriction()
                .enqueue(new Callback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<Integer>> call,
                                           @NonNull Response<BaseResponse<Integer>> response) {
                        BaseResponse<Integer> body = response.body();
                        // An error status or missing body is handled like a failure; otherwise
                        // body.data is published as is, null included.
                        if (response.isSuccessful() && body != null) {
                            restrictionCode.setValue(body.data);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<Integer>> call, @NonNull Throwable t) {
                    }
                });
    }
}
