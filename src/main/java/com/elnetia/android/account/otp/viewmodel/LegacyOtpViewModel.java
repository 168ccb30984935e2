package com.elnetia.android.account.otp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.google.gson.JsonObject;

import app.service.ApiServices;
import base.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The older OTP flow: sends an SMS code for a biz type to the signed-in account's phone. The
 * reply (its data holds remainMsgNum, the codes left for today) goes to otpResponse; an HTTP error
 * posts the error response, a broken connection posts null.
 */
public class LegacyOtpViewModel extends BaseViewModel {
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> otpResponse = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public void sendOtp(String bizType) {
        addDisposable(ApiServices.INSTANCE.getPatronApiService()
                .requestSmsVerificationCode(AccountHelper.getInstance().getPhoneNumber(), bizType, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> otpResponse.setValue(Response.success(body)),
                        e -> otpResponse.setValue(e instanceof HttpException
                                ? (Response<BaseResponse<JsonObject>>) ((HttpException) e).response() : null)));
    }
}
