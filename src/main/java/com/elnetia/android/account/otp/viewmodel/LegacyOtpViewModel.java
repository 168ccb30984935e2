package com.elnetia.android.account.otp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPCompleteResult;
import com.elnetia.android.data.OTPSessionResult;
import com.elnetia.android.data.OTPVerificationRequest;
import com.elnetia.android.data.RegisterCompleteBody;
import com.elnetia.android.otp.OtpUnify;
import com.google.gson.JsonObject;

import app.service.ApiServices;
import base.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import verification.state.OtpCodeRequest;

/**
 * The older OTP flow, shared by the OTP screens of one activity: it opens the OTP session of a
 * phone (sessionTokenResponse), sends and checks codes, and completes a registration with its
 * code. Each answer goes to its LiveData as the HTTP response; a broken connection posts null.
 */
public class LegacyOtpViewModel extends BaseViewModel {
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> otpResponse = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<OTPSessionResult>>> sessionTokenResponse = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<OTPSessionResult>>> smsResponse = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<Object>>> callNumberResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> resetVerifyResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> registerVerifyResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<Object>>> legacyVerifyResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> voiceCallResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<JsonObject>>> voiceRegisterResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<Object>>> registerResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<Void>>> unifyVerifyResult = new MutableLiveData<>();
    public final MutableLiveData<Response<BaseResponse<OTPCompleteResult>>> completeResult = new MutableLiveData<>();
    /** True while a code is being checked. */
    public final MutableLiveData<Boolean> sendingState = new MutableLiveData<>();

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

    /** Opens the OTP session of the data's phone and type; its token is what the codes go with. */
    public void requestOtp(OtpUnify.Data data) {
        ApiServices.INSTANCE.getMsgApiService().createOtpSession(new OtpCodeRequest(null, data.getPhoneNumber(),
                data.getPhoneCountryCode(), data.getType(), null)).enqueue(into(sessionTokenResponse));
    }

    /**
     * Checks the typed code (data's otpCode) of the data's session. A registration is completed
     * with it at once (completeResult); any other type is verified (unifyVerifyResult), and the
     * host goes on with the confirmed data.
     */
    public void pollVerifyResult(OtpUnify.Data data) {
        sendingState.setValue(true);
        String token = data.getOtpToken() == null ? "" : data.getOtpToken();
        String code = data.getOtpCode() == null ? "" : data.getOtpCode();
        String countryCode = data.getPhoneCountryCode() == null ? "" : data.getPhoneCountryCode();
        String phone = data.getPhoneNumber() == null ? "" : data.getPhoneNumber();
        if ("register".equals(data.getType())) {
            ApiServices.INSTANCE.getPatronApiService().completeRegisterCall(
                    new RegisterCompleteBody(token, code, countryCode, phone)).enqueue(into(completeResult));
        } else {
            ApiServices.INSTANCE.getMsgApiService().verifyOtp(
                    new OTPVerificationRequest(token, code, countryCode, phone)).enqueue(into(unifyVerifyResult));
        }
    }

    /** Asks for the number the user calls to confirm the phone (the call-me path). */
    public void requestCallNumber(String mobile) {
        ApiServices.INSTANCE.getPatronApiService().sendCallVerificationCode(mobile).enqueue(into(callNumberResult, true));
    }

    /** Tells the server the user dialled the number; it completes the sign-up by that call. */
    public void sendDialedReceipt(String mobile, String token, String type) {
        sendingState.setValue(true);
        ApiServices.INSTANCE.getPatronApiService().completeAccountByCall(mobile, token, type).enqueue(into(voiceCallResult));
    }

    public void verifySms(String mobile, String token, String code) {
        sendingState.setValue(true);
        ApiServices.INSTANCE.getPatronApiService().completeAccount(mobile, token, code).enqueue(into(legacyVerifyResult, true));
    }

    public void verifyThirdPartySms(String token, String code) {
        sendingState.setValue(true);
        ApiServices.INSTANCE.getPatronApiService().completeThirdParty(token, code).enqueue(into(legacyVerifyResult, true));
    }

    public void verifyVoice(String mobile, String token, String code, String otpKey) {
        sendingState.setValue(true);
        ApiServices.INSTANCE.getPatronApiService().completeAccountByVoiceOtp(mobile, token, code, otpKey)
                .enqueue(into(voiceRegisterResult));
    }

    public void verifyThirdPartyVoice(String token, String code, String otpKey, String userId) {
        sendingState.setValue(true);
        ApiServices.INSTANCE.getPatronApiService().completeThirdPartyByVoiceOtp(token, code, otpKey, userId)
                .enqueue(into(voiceRegisterResult));
    }

    /** The JSON body of a withdrawal-PIN OTP check: the OTP type, the code, where it came from, and a token. */
    public String buildVerifyRequest(String bizType, String otpCode, String verifyCodeSource, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("bizType", bizType);
        body.addProperty("otpCode", otpCode);
        body.addProperty("verifyCodeSource", verifyCodeSource);
        body.addProperty("token", token);
        return body.toString();
    }

    private <T> Callback<T> into(MutableLiveData<Response<T>> target) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                sendingState.setValue(false);
                target.setValue(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                sendingState.setValue(false);
                target.setValue(null);
            }
        };
    }

    /** For answers read as untyped data (the JSON object the call returns). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> Callback<T> into(MutableLiveData target, boolean untyped) {
        return into((MutableLiveData<Response<T>>) target);
    }
}
