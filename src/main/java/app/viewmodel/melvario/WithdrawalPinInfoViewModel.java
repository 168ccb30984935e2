/*
 * View model for withdrawal PIN and fingerprint screens. Each public method starts one
 * asynchronous request through the API services. Each result is published to its own
 * MutableLiveData, which the UI observes. Every callback writes null on failure, and most also
 * write null for an empty body, so observers must treat null as an error. Calls are independent,
 * and only the tip-text request tracks and cancels an earlier one through pendingCall. PIN strings
 * are Base64-encoded before sending in loadPinInfo, checkPin and changePin.
 */
package app.viewmodel.melvario;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorrimex.android.common.util.Text;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.gp.R;

import app.api2.PatronApi;
import app.api2.WalletApi2;
import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.pin2.PinTokenResponse;
import app.service.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdrawal PinInfo
 */
public class WithdrawalPinInfoViewModel extends ViewModel {

    private final WalletApi2 pinService;
    private final PatronApi api;

    public final MutableLiveData<BaseResponse<JsonObject>> encodedResult = new MutableLiveData<>();

    public final MutableLiveData<WithdrawalPinStatusInfo> pinStatus = new MutableLiveData<>();

    public final MutableLiveData<PinTokenResponse> alertData = new MutableLiveData<>();

    public final MutableLiveData<BaseResponse<JsonObject>> verifyResult = new MutableLiveData<>();

    public final MutableLiveData<BaseResponse<JsonObject>> changeResult = new MutableLiveData<>();

    public final MutableLiveData<Text> pinTipText = new MutableLiveData<>();

    public final MutableLiveData<BaseResponse<JsonObject>> tipsResult = new MutableLiveData<>();

    public final MutableLiveData<BaseResponse<JsonObject>> statusResult = new MutableLiveData<>();

    public final MutableLiveData<Boolean> pinEnabled = new MutableLiveData<>();

    /**
     * The tip-text config request still in flight, if any. It is cleared when that request
     * succeeds or fails, so a non-null value means a request was started.
     */
    private Call<BaseResponse<Object>> pendingCall;


    /**
     * Both service handles are taken once, from the ApiServices singleton.
     */
    public WithdrawalPinInfoViewModel() {

        pinService = ApiServices.INSTANCE.getInstance();
        api = ApiServices.INSTANCE.getPatronApiService();
    }

    /**
     * Publishes the PIN status object, or null if the request fails.
     */
    public void loadPinStatus() {
        api.getWithdrawPinStatus().enqueue(new SimpleResponseWrapper<WithdrawalPinStatusInfo>() {

            @Override
            public void onSuccess(WithdrawalPinStatusInfo response) {
                pinStatus.setValue(response);
            }

            @Override
            public void onFailure(Throwable t) {
                pinStatus.setValue(null);
            }
        });
    }

    public void loadPinInfo(String sporty) {
        // NO_WRAP keeps the Base64 text on one line. For example, "1234" encodes to "MTIzNA==". A
        // null argument throws NullPointerException at getBytes.
        String encoded = Base64.encodeToString(sporty.getBytes(), Base64.NO_WRAP);
        // The verify response goes to alertData, with null on failure.
        api.verifyWithdrawPin(encoded).enqueue(new SimpleResponseWrapper<PinTokenResponse>() {

            @Override
            public void onSuccess(PinTokenResponse response) {
                alertData.setValue(response);
            }

            @Override
            public void onFailure(Throwable t) {
                alertData.setValue(null);
            }
        });
    }

    /**
     * Sends the encoded PIN with type to bindWithdrawPin and publishes the outcome to
     * encodedResult.
     */
    public void checkPin(String sporty,int type) {
        String encoded = Base64.encodeToString(sporty.getBytes(), Base64.NO_WRAP);
        api.bindWithdrawPin(encoded,type).enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Response<BaseResponse<JsonObject>> response) {
                // Retrofit gives a null body for non-2xx responses, so HTTP errors and network
                // failures both publish null.
                BaseResponse<JsonObject> baseResponse = response.body();
                if (null != baseResponse) {
                    encodedResult.setValue(baseResponse);
                } else {
                    encodedResult.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Throwable t) {
                encodedResult.setValue(null);
            }
        });
    }

    /**
     * Sends the token, the encoded pin and the type to resetWithdrawPin. The outcome goes to
     * verifyResult.
     */
    public void changePin(String token, String pin,int type) {
        String encoded = Base64.encodeToString(pin.getBytes(), Base64.NO_WRAP);
        api.resetWithdrawPin(token,encoded,type).enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> baseResponse = response.body();
                if (null != baseResponse) {
                    verifyResult.setValue(baseResponse);
                } else {
                    verifyResult.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Throwable t) {
                verifyResult.setValue(null);
            }
        });
    }

    /**
     * currentPin is sent as given, without Base64. The outcome goes to changeResult.
     */
    public void resetPin(String currentPin, int type) {
        api.updateWithdrawPinUsage(currentPin,type).enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> baseResponse = response.body();
                if (null != baseResponse) {
                    changeResult.setValue(baseResponse);
                } else {
                    changeResult.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Throwable t) {
                changeResult.setValue(null);
            }
        });
    }

    /**
     * Fills pinTipText from one of three outcomes: a string resource for int countries, config
     * text or Text.Empty after a successful lookup, or null on failure.
     */
    public void loadPinAlert() {
        if (CountryManager.isIntCountry()) {
            pinTipText.setValue(Text.Companion.resource(R.string.component_withdraw_pin__please_never_reveal_your_sporty_pin_to_anyone_tip));
            return;
        }

        JsonArray array = new JsonArray();
        // Builds a one-element JSON array of config keys, localized by the current language, and
        // sends it as a string.
        array.add(new ConfigUtils.ConfigKeyBuilder("common", "application", "withdraw.info.tips.text.app", CountryManager.getLanguage()).build());

        // Cancels the previous tip request before pendingCall is replaced.
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        if (CountryManager.isIntCountry()) {
            pendingCall = ApiServices.INSTANCE.getInstance().queryCommonConfigV2(array.toString());
        } else {
            pendingCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(array.toString());
        }

        pendingCall.enqueue(new SimpleConverterResponseWrapper<Object, String>() {

            @Override
            public String convert(JsonArray data) {
                if (data != null) {
                    return ConfigUtils.getString(0, data, null);
                }

                return null;
            }

            @Override
            public void onSuccessData(String data) {
                // A missing config value becomes Text.Empty, not null, which keeps it distinct
                // from the failure case.
                pinTipText.setValue(data == null ? Text.Empty.INSTANCE : Text.Companion.constant(data));
                pendingCall = null;
            }

            @Override
            public String getIdentifier() {
                return "Sporty PIN Alert";
            }

            @Override
            public void onFailure(Throwable t) {
                pinTipText.setValue(null);
                pendingCall = null;
            }
        });
    }

    /**
     * Sends remindAction to updateWithdrawFingerprintStatus. The body goes to tipsResult, or null
     * on an error or an empty body.
     */
    public void fetchTips(int remindAction) {
        api.updateWithdrawFingerprintStatus(remindAction).enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> baseResponse = response.body();
                if (null != baseResponse) {
                    tipsResult.setValue(baseResponse);
                } else {
                    tipsResult.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Throwable t) {
                tipsResult.setValue(null);
            }
        });
    }

    /**
     * Fetches the withdrawal fingerprint token. The body goes to statusResult, or null on an error
     * or an empty body.
     */
    public void loadStatus() {
        api.getWithdrawFingerprintToken().enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> baseResponse = response.body();
                if (null != baseResponse) {
                    statusResult.setValue(baseResponse);
                } else {
                    statusResult.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<JsonObject>> call, @NonNull Throwable t) {
                statusResult.setValue(null);
            }
        });
    }
}
