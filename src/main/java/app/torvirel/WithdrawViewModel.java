/*
 * Runs the withdraw and transfer requests through Retrofit and posts each answer into its own
 * public LiveData for the screens to observe. Most loads go through into(), which sets the target
 * to the whole Response for any answer, HTTP errors included, and to null when the call fails with
 * no answer. loadWithdrawInfo keeps only a successful body with data, and checkNeedOtp posts only
 * the body. loadAssets posts nothing here. A load can be called again, and each answer overwrites
 * the last value, so answers from overlapping calls land in the order they arrive.
 */
package app.torvirel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.AdsData;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CheckNeedOTPResult;
import com.elnetia.android.data.CydaNexData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.RecipientData;
import com.elnetia.android.data.ResolveData;
import com.elnetia.android.data.SubmitData;
import com.elnetia.android.data.TransferStatus;
import com.elnetia.android.data.WithDrawInfo;
import com.google.gson.JsonObject;

import java.util.List;

import app.service.ApiServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Data of the bank withdraw and friend-transfer screens. Each result holds the whole Retrofit
 * response, or null when the request failed before an answer came.
 */
public class WithdrawViewModel extends ViewModel {

    /**
     * Set only by loadWithdrawInfo, so it keeps the last good info through later errors and
     * failures.
     */
    public final MutableLiveData<WithDrawInfo> withdrawInfo = new MutableLiveData<>();
    /**
     * Each Response field below holds an HTTP error answer as well as a success, so observers must
     * check isSuccessful and the body themselves.
     */
    public final MutableLiveData<Response<BaseResponse<AssetData>>> accountList = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> accountName = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<AdsData>>> ads = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<CydaNexData>>> tradeStatus = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<CydaNexResponse>>> withdrawResult = new MutableLiveData<>();
    /**
     * Holds only the body, which Retrofit leaves null for an unsuccessful HTTP answer, so here an
     * HTTP error and a failed call look alike.
     */
    public final MutableLiveData<BaseResponse<CheckNeedOTPResult>> checkOtpResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<TransferStatus>>> transferStatusResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<List<RecipientData>>>> recipientsResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<ResolveData>>> resolveResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<SubmitData>>> submitResult = new MutableLiveData<>();

    /**
     * The target's type ties it to the call's body type, so a call can only feed LiveData of its
     * own Response type.
     */
    private static <T> void into(Call<T> call, MutableLiveData<Response<T>> target) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // setValue must run on the main thread; this relies on Retrofit's default Android
                // callback executor delivering callbacks there.
                target.setValue(response);
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                // null rather than the old value, so an observer can tell a call that got no
                // answer from one that did.
                target.setValue(null);
            }
        });
    }

    public void loadAds(String adsJson) {
        into(ApiServices.INSTANCE.getPromotionApiService().getAds(adsJson), ads);
    }

    /** Only a successful answer with data changes withdrawInfo. */
    public void loadWithdrawInfo() {
        ApiServices.INSTANCE.getInstance().getWithdrawInfo().enqueue(new Callback<BaseResponse<WithDrawInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<WithDrawInfo>> call,
                                   @NonNull Response<BaseResponse<WithDrawInfo>> response) {
                BaseResponse<WithDrawInfo> body = response.body();
                // All three checks must pass, so an HTTP error, an empty body or a body without
                // data leaves the previous info in place.
                if (response.isSuccessful() && body != null && body.data != null) {
                    withdrawInfo.setValue(body.data);
                }
            }

            // A failed call is dropped: withdrawInfo keeps its value and observers get no signal.
            @Override
            public void onFailure(@NonNull Call<BaseResponse<WithDrawInfo>> call, @NonNull Throwable t) {
            }
        });
    }

    /** The saved bank accounts (type 0, action 1: withdraw). */
    public void loadAccounts() {
        into(ApiServices.INSTANCE.getInstance().getBankAssets(0, 1), accountList);
    }

    /** The balance arrives through AccountHelper's assets listeners. */
    public void loadAssets() {
        AccountHelper.getInstance().refreshAssets(null);
    }

    public void verifyAccountName(String bankCode, String accountNo) {
        into(ApiServices.INSTANCE.getPocketApiService().verifyAccountName(bankCode, accountNo), accountName);
    }

    public void queryTradeStatus(String tradeId) {
        into(ApiServices.INSTANCE.getPocketApiService().getCydaNexData(tradeId), tradeStatus);
    }

    /**
     * The answer goes to withdrawResult, not to accountName, so a confirmed name is observed as a
     * withdraw result.
     */
    public void confirmAccountName(String tradeId, String confirmAccountJson) {
        into(ApiServices.INSTANCE.getPocketApiService().confirmAccountName(tradeId, confirmAccountJson), withdrawResult);
    }

    /** checkOtpResult gets the body, or null when the request failed. */
    public void checkNeedOtp(String bankCode, String accountNo) {
        ApiServices.INSTANCE.getPocketApiService().checkNeedOtp(bankCode, accountNo)
                .enqueue(new Callback<BaseResponse<CheckNeedOTPResult>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<CheckNeedOTPResult>> call,
                                           @NonNull Response<BaseResponse<CheckNeedOTPResult>> response) {
                        // The body is null for an HTTP error, so checkOtpResult gets null for both
                        // an HTTP error and a failed call.
                        checkOtpResult.setValue(response.body());
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<CheckNeedOTPResult>> call, @NonNull Throwable t) {
                        checkOtpResult.setValue(null);
                    }
                });
    }

    public void loadTransferStatus() {
        into(ApiServices.INSTANCE.getPocketApiService().getTransferStatus(), transferStatusResult);
    }

    public void loadRecipients() {
        into(ApiServices.INSTANCE.getPocketApiService().getTransferRecipients(), recipientsResult);
    }

    public void resolveAccount(String payload) {
        into(ApiServices.INSTANCE.getPocketApiService().resolveTransfer(payload), resolveResult);
    }

    public void submitWithdraw(String payload) {
        into(ApiServices.INSTANCE.getPocketApiService().submitTransfer(payload), submitResult);
    }
}
