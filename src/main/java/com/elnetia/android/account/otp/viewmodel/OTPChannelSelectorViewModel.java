/*
 * Requests OTP codes from the backend and publishes each outcome as a Resource Success or Error on
 * one of two live results, delivered on the main thread. requestOtp builds an OtpRequest from the
 * OTP data and runs it through CaptchaUseCase, which supplies the captcha header that the request
 * function sends. It first clears the base class's disposables. sendOtp calls a separate patron
 * service endpoint and adds its subscription without clearing, so it can run alongside other work.
 */
package com.elnetia.android.account.otp.viewmodel;

import androidx.lifecycle.LiveData;

import api.MsgApiService;
import api.PatronApiService;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CaptchaHeader;
import com.elnetia.android.data.GenerateOtpCodeResultV2;
import com.elnetia.android.otp.OtpUnify;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import captcha.CaptchaParams;
import captcha.CaptchaScene;

import base.BaseViewModel;

import request.OtpRequest;

import functions.Function1;

import livedata.MutableLiveResult;

import lambdas.Lambda;

import usecase.CaptchaUseCase;

import mainthread.MainThreadScheduler;
import background.IoScheduler;

import resource.Resource;

public final class OTPChannelSelectorViewModel extends BaseViewModel {

    private final CaptchaUseCase useCase;
    private final MsgApiService msgApiService;
    private final PatronApiService patronApiService;

    /**
     * The generate result is exposed read-only through getGenerateOtpResult, while the send result
     * is a public field.
     */
    private final MutableLiveResult<Resource<BaseResponse<GenerateOtpCodeResultV2>>>
            mutableGenerateOtpResult = new MutableLiveResult<>();
    private final LiveData<Resource<BaseResponse<GenerateOtpCodeResultV2>>>
            generateOtpResult = mutableGenerateOtpResult;

    private final MutableLiveResult<Resource<BaseResponse<Void>>> mutableSendOtpResult = new MutableLiveResult<>();
    public final LiveData<Resource<BaseResponse<Void>>> sendOtpResult = mutableSendOtpResult;

    public OTPChannelSelectorViewModel(CaptchaUseCase captchaUseCase, MsgApiService msgApiService, PatronApiService patronApiService) {
        super();
        useCase = captchaUseCase;
        this.msgApiService = msgApiService;
        this.patronApiService = patronApiService;
    }

    public LiveData<Resource<BaseResponse<GenerateOtpCodeResultV2>>> getGenerateOtpResult() {
        return generateOtpResult;
    }

    public void requestOtp(final OtpUnify.Data otpData) {
        // Clearing first drops earlier subscriptions held in the set, including a pending sendOtp,
        // so only the latest request publishes its outcome.
        getDisposables().clear();
        final OtpRequest request = new OtpRequest(
                otpData.getOtpType(),
                otpData.getPhone(),
                otpData.getCountryCode(),
                otpData.getAction(),
                otpData.getChannel()
        );

        // Adapts the request to the one-argument function form the captcha use case takes. invoke
        // sends the header's uuid and token along with the request built above.
        class CaptchaFunction extends Lambda<Single<BaseResponse<GenerateOtpCodeResultV2>>> implements Function1<CaptchaHeader, Single<BaseResponse<GenerateOtpCodeResultV2>>> {
            CaptchaFunction() {
                super(1);
            }

            @Override
            public Single<BaseResponse<GenerateOtpCodeResultV2>> invoke(CaptchaHeader header) {
                return msgApiService.generateOtpCode(request, header.getUuid(), header.getToken());
            }
        }

        // The captcha scene is derived from the OTP data, and the captcha params carry only the
        // phone, with a null second value.
        CaptchaScene scene = CaptchaScene.Companion.fromOtpData(otpData);

        // This chain sets only the observer thread, so where the request itself runs is left to
        // the use case and the service.
        getDisposables().add(useCase.execute(scene, new CaptchaParams.Request(otpData.getPhone(), null), new CaptchaFunction())
                .observeOn(MainThreadScheduler.get())
                .subscribeWith(new DisposableSingleObserver<BaseResponse<GenerateOtpCodeResultV2>>() {
                    @Override
                    public void onSuccess(BaseResponse<GenerateOtpCodeResultV2> t) {
                        mutableGenerateOtpResult.publish(new Resource.Success<>(t));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mutableGenerateOtpResult.publish(new Resource.Error(e));
                    }
                }));
    }

    public void sendOtp(final OtpUnify.Data otpData) {
        // Unlike requestOtp, the work runs on the IO scheduler and the result is observed on the
        // main thread.
        getDisposables().add(patronApiService.sendOtpCode(30,
                otpData.getCountryCode(), otpData.getPhone())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribeWith(new DisposableSingleObserver<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> res) {
                        mutableSendOtpResult.publish(new Resource.Success<>(res));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mutableSendOtpResult.publish(new Resource.Error(e));
                    }
                }));
    }

}
