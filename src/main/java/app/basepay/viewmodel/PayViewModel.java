/*
 * Fetches pay, withdrawal and channel data by enqueuing Retrofit calls on ApiServices and
 * publishing each outcome to its own public LiveData, where a null value means the request failed.
 * Most query methods keep their in-flight Call in a private field. A new query cancels the
 * previous one, and the stale callback returns early on isCanceled, so only the latest request
 * publishes. Some endpoints are chosen by CountryManager.isIntCountry(). Two StateFlows for KYC
 * limits and the deposit summary are exposed read-only through StateFlow views.
 */
package app.basepay.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.AdsData;
import com.elnetia.android.data.CydaNexData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.data.WithDrawInfo;
import com.elnetia.android.brimetix.data.AvailableChannel;
import com.elnetia.android.brimetix.data.DepositHistoryStatusData;
import com.elnetia.android.brimetix.data.FullSummaryData;
import com.elnetia.android.brimetix.data.KycLimitData;
import com.elnetia.android.brimetix.data.PhoneNumberStatusData;
import com.elnetia.android.brimetix.data.TypeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.service.ApiServices;
import com.dorrimex.android.common.util.Result;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayViewModel extends ViewModel {

    /**
     * Result LiveData fields of Response type receive whatever Retrofit delivers to onResponse,
     * including non-2xx responses, and null on transport failure, so observers must check for null
     * and then for response success.
     */
    public final MutableLiveData<Response<BaseResponse<WithDrawInfo>>> withDrawInfoResult = new MutableLiveData<>();

    public final MutableLiveData<PayHintData.PayHintEntity> payHintEntity = new MutableLiveData<>();
    /**
     * Same object as payHintEntity, typed as LiveData so observers cannot set values.
     */
    public final LiveData<PayHintData.PayHintEntity> payHint = payHintEntity;

    public final MutableLiveData<Response<BaseResponse<AdsData>>> adsResult = new MutableLiveData<>();

    /** The bank withdrawal submit response; null when the request failed. */
    public final MutableLiveData<Response<BaseResponse<CydaNexResponse>>> withdrawResult = new MutableLiveData<>();

    public final MutableLiveData<Response<BaseResponse<CydaNexResponse>>> cydaNexOrderResult = new MutableLiveData<>();

    public final MutableLiveData<Response<BaseResponse<CydaNexResponse>>> withHoldingTaxResult = new MutableLiveData<>();

    public final MutableLiveData<Response<BaseResponse<CydaNexResponse>>> cydaNexBindResult = new MutableLiveData<>();

    public final MutableLiveData<Response<BaseResponse<CydaNexData>>> cydaNexDataResult = new MutableLiveData<>();

    public final MutableLiveData<DepositHistoryStatusData> depositHistoryStatus = new MutableLiveData<>();

    public final MutableLiveData<PhoneNumberStatusData> phoneNumberStatus = new MutableLiveData<>();


    public final MutableLiveData<AvailableChannel> availableChannel = new MutableLiveData<>();


    public final MutableLiveData<TypeData> typeData = new MutableLiveData<>();

    /**
     * The KYC limits and the deposit summary of the account; both start Loading until a result is
     * set.
     */
    public final MutableStateFlow<Result<BaseResponse<KycLimitData>>> kycLimitResult =
            StateFlowKt.MutableStateFlow((Result) Result.Loading.INSTANCE);
    /**
     * Read-only view of kycLimitResult.
     */
    public final StateFlow<Result<BaseResponse<KycLimitData>>> kycLimitState = kycLimitResult;

    public final MutableStateFlow<Result<BaseResponse<FullSummaryData>>> fullSummaryResult =
            StateFlowKt.MutableStateFlow((Result) Result.Loading.INSTANCE);
    public final StateFlow<Result<BaseResponse<FullSummaryData>>> fullSummaryState = fullSummaryResult;

    /**
     * One pending call per endpoint: non-null only while a request is outstanding, so the next
     * query of the same kind can cancel it.
     */
    private Call<BaseResponse<WithDrawInfo>> withDrawInfoCall;
    private Call<BaseResponse<CydaNexData>> cydaNexDataCall;
    private Call<BaseResponse<AdsData>> adsCall;
    /**
     * Typed with Object because the raw config array is turned into a PayHintEntity by the
     * converter wrapper, not by Gson on the Call.
     */
    private Call<BaseResponse<Object>> payHintCall;
    private Call<BaseResponse<CydaNexResponse>> cydaNexOrderCall;
    private Call<BaseResponse<CydaNexResponse>> withHoldingTaxCall;
    private Call<BaseResponse<CydaNexResponse>> cydaNexBindCall;

    /**
     * Keeps no Call reference, so overlapping queries all run and whichever answers last sets
     * availableChannel.
     */
    public void queryAvailableChannel(String countryId,String bizType,String clientType) {
        ApiServices.INSTANCE.getPocketApiService().getAvailableChannel(countryId, bizType,clientType)
                .enqueue(new SimpleResponseWrapper<AvailableChannel>() {
                    @Override
                    public void onSuccess(@NonNull AvailableChannel data) {
                        availableChannel.setValue(data);
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        // Null tells observers the lookup failed.
                        availableChannel.setValue(null);
                    }
                });
    }



    /**
     * Loads the data for the given token into cydaNexDataResult, superseding any earlier request
     * still in flight.
     */
    public void queryCydaNexData(String token) {
        // Cancelling the previous call stops a slower, older response from overwriting a newer
        // one.
        if (cydaNexDataCall != null) {
            cydaNexDataCall.cancel();
        }

        cydaNexDataCall = ApiServices.INSTANCE.getPocketApiService().getCydaNexData(token);
        cydaNexDataCall.enqueue(new Callback<BaseResponse<CydaNexData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<CydaNexData>> call,
                                   @NonNull Response<BaseResponse<CydaNexData>> response) {
                // Checks the callback's own call, not the field, so a superseded call stops here
                // and leaves the field pointing at its replacement.
                if (call.isCanceled()) {
                    return;
                }

                cydaNexDataResult.setValue(response);

                // Cleared only after publishing; the next query then finds nothing to cancel.
                cydaNexDataCall = null;
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<CydaNexData>> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                cydaNexDataResult.setValue(null);

                cydaNexDataCall = null;
            }
        });
    }

    /**
     * Asks the promotion service for the ads of one fixed spot; the request body is
     * {"adSpots":[{"spotId":"buyGiftWithdrawPage"}]}.
     */
    public void queryAds() {
        JSONObject para = new JSONObject();
        try {
            JSONArray adspots = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("spotId", "buyGiftWithdrawPage");
            adspots.put(object);
            para.put("adSpots", adspots);

        } catch (JSONException e) {
            // The request is still sent with whatever para holds if building the body throws.
            e.printStackTrace();
        }


        // Same cancel-then-replace rule as queryCydaNexData.
        if (adsCall != null) {
            adsCall.cancel();
        }
        // Ads come from getPromotionApiService(), unlike the pocket and default services used
        // elsewhere in this class.
        adsCall = ApiServices.INSTANCE.getPromotionApiService().getAds(para.toString());
        adsCall.enqueue(new Callback<BaseResponse<AdsData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<AdsData>> call,
                                   @NonNull Response<BaseResponse<AdsData>> response) {
                if (call.isCanceled()) {
                    return;
                }

                adsResult.setValue(response);

                adsCall = null;
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<AdsData>> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                adsResult.setValue(null);

                adsCall = null;
            }
        });
    }

    /**
     * Reads one config entry, paych.alert.content for the current language, and publishes it
     * parsed as a PayHintEntity.
     */
    public void queryPayHint() {
        JsonArray array = new JsonArray();
        array.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "paych.alert.content",
                CountryManager.getLanguage()).build());
        if (payHintCall != null) {
            payHintCall.cancel();
        }
        // Countries where isIntCountry() is true use the V2 config endpoint. Both branches send
        // the same key array.
        if (CountryManager.isIntCountry()) {
            payHintCall = ApiServices.INSTANCE.getInstance().queryCommonConfigV2(array.toString());
        } else {
            payHintCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(array.toString());
        }
        payHintCall.enqueue(new SimpleConverterResponseWrapper<Object, PayHintData.PayHintEntity>() {
            @Override
            public PayHintData.PayHintEntity convert(JsonArray result) {
                PayHintData.PayHintEntity payHintEntity = null;
                // Only a single-element result is parsed. An empty, null or longer array yields
                // null, for example two entries give null.
                if (result != null && result.size() == 1) {
                    String json = ConfigUtils.getString(0, result, null);
                    // A missing or empty string also leaves the result null, so observers see null
                    // both for "no hint" and for failure.
                    if (!TextUtils.isEmpty(json)) {
                        payHintEntity = new Gson().fromJson(json, PayHintData.PayHintEntity.class);
                    }
                }

                return payHintEntity;
            }

            @NonNull
            @Override
            public String getIdentifier() {
                return PayHintData.PayHintEntity.class.getSimpleName();
            }

            @Override
            public void onSuccessData(PayHintData.PayHintEntity data) {
                // Here payHintEntity is the outer LiveData field, not the local from convert.
                payHintEntity.setValue(data);
                payHintCall = null;
            }


            @Override
            public void onFailure(@NonNull Throwable t) {
                payHintEntity.setValue(null);
                payHintCall = null;
            }
        });
    }

    /**
     * Passes scenes through with a fixed second argument of 1. There is no cancel, so overlapping
     * queries each post their result.
     */
    public void queryPhoneNumberStatus(int scenes) {
        ApiServices.INSTANCE.getInstance().searchPhoneNumberStatus(scenes, 1).enqueue(new SimpleResponseWrapper<PhoneNumberStatusData>() {
            @Override
            public void onSuccess(@NonNull PhoneNumberStatusData data) {
                phoneNumberStatus.setValue(data);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                phoneNumberStatus.setValue(null);
            }
        });
    }


    /** Submits a bank withdrawal (JSON payload) and posts the response to withdrawResult. */
    public void withdraw(String payload) {
        // No Call is kept and no isCanceled check is made, so every submit runs to completion and
        // posts its own response.
        ApiServices.INSTANCE.getPocketApiService().submitCydaNex(payload).enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<CydaNexResponse>> call,
                                   @NonNull Response<BaseResponse<CydaNexResponse>> response) {
                // Posted even for an unsuccessful HTTP status; only a transport failure posts
                // null.
                withdrawResult.setValue(response);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<CydaNexResponse>> call, @NonNull Throwable t) {
                withdrawResult.setValue(null);
            }
        });
    }

    /**
     * Loads withdrawal info into withDrawInfoResult, cancelling any earlier request still pending.
     */
    public void queryWithDrawInfo() {
        if (withDrawInfoCall != null) {
            withDrawInfoCall.cancel();
        }

        // For countries where isIntCountry() is true, the info is fetched for the account's
        // currency code; otherwise the currency-less endpoint is used.
        if (CountryManager.isIntCountry()) {
            withDrawInfoCall = ApiServices.INSTANCE.getInstance().getWithdrawInfoByCurrency(AccountHelper.getInstance()
                    .getCurrencyCode());
        } else {
            withDrawInfoCall = ApiServices.INSTANCE.getInstance().getWithdrawInfo();
        }
        withDrawInfoCall.enqueue(new Callback<BaseResponse<WithDrawInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<WithDrawInfo>> call,
                                   @NonNull Response<BaseResponse<WithDrawInfo>> response) {
                if (call.isCanceled()) {
                    return;
                }

                withDrawInfoResult.setValue(response);
                withDrawInfoCall = null;
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<WithDrawInfo>> call,
                                  @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                withDrawInfoResult.setValue(null);
                withDrawInfoCall = null;
            }
        });
    }

    /**
     * Fetches one order by its number into cydaNexOrderResult.
     */
    public void queryCydaNexOrder(String orderNo) {
        // Same cancel-then-replace rule; a cancelled call never reaches cydaNexOrderResult.
        if (cydaNexOrderCall != null) {
            cydaNexOrderCall.cancel();
        }

        cydaNexOrderCall = ApiServices.INSTANCE.getPocketApiService().getCydaNexOrder(orderNo);
        cydaNexOrderCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<CydaNexResponse>> call,
                                   @NonNull Response<BaseResponse<CydaNexResponse>> response) {
                if (call.isCanceled()) {
                    return;
                }

                cydaNexOrderResult.setValue(response);

                cydaNexOrderCall = null;
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<CydaNexResponse>> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                cydaNexOrderResult.setValue(null);


                cydaNexOrderCall = null;
            }
        });
    }

    /**
     * Sends param to getCydaNex and posts the outcome to cydaNexBindResult.
     */
    public void queryCydaNexBind(String param) {
        // Same cancel-then-replace rule; a cancelled call never reaches cydaNexBindResult.
        if (cydaNexBindCall != null) {
            cydaNexBindCall.cancel();
        }

        cydaNexBindCall = ApiServices.INSTANCE.getPocketApiService().getCydaNex(param);
        cydaNexBindCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<CydaNexResponse>> call,
                                   @NonNull Response<BaseResponse<CydaNexResponse>> response) {
                if (call.isCanceled()) {
                    return;
                }

                cydaNexBindResult.setValue(response);

                cydaNexBindCall = null;
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<CydaNexResponse>> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                cydaNexBindResult.setValue(null);

                cydaNexBindCall = null;
            }
        });
    }

    /**
     * Sends the account id to getCydaNex and posts the outcome to withHoldingTaxResult, which has
     * its own call field separate from the bind query.
     */
    public void queryWithHoldingTax(String ewalletAcctId) {
        if (withHoldingTaxCall != null) {
            withHoldingTaxCall.cancel();
        }
        // Logs the account id under the SB_TAX tag before the request is built.
        Logger.tag("SB_TAX").log(ewalletAcctId);
        withHoldingTaxCall = ApiServices.INSTANCE.getPocketApiService().getCydaNex(ewalletAcctId);
        withHoldingTaxCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<CydaNexResponse>> call,
                                   @NonNull Response<BaseResponse<CydaNexResponse>> response) {
                if (call.isCanceled()) {
                    return;
                }

                withHoldingTaxResult.setValue(response);

                withHoldingTaxCall = null;
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<CydaNexResponse>> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                withHoldingTaxResult.setValue(null);

                // Cleared after publishing so a later query does not cancel a finished call.
                withHoldingTaxCall = null;
            }
        });
    }
}
