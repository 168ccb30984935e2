/*
 * Declares the Retrofit calls under msg/. These register and remove push tokens by device or by
 * user, read site message counts, lists and a switch, fetch captcha configuration and quizzes, and
 * handle OTP channels, sessions, sending and checking. Replies come back as a Call, an RxJava
 * Observable or Single, or through a Kotlin Continuation as suspend functions.
 */
package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CaptchaConfigInfo;
import com.elnetia.android.data.OtpChannelsData;
import com.dorrimex.android.core.model.otp.OtpResultV2;
import com.elnetia.android.data.SystemInfo;

import io.reactivex.Observable;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import verification.state.OtpCodeRequest;
import com.elnetia.android.data.OTPSessionResult;
import com.elnetia.android.data.OTPVerificationRequest;
import verification.state.QuizRequest;
import verification.state.QuizResponse;
import verification.state.VerifyRequest;
import verification.state.VerifyResponse;

public interface MessageService2 {

    /**
     * Form-encoded: each non-null field becomes a name=value pair in the body, and a null field is
     * left out.
     */
    @FormUrlEncoded
    @POST("msg/noticeToken/deleteByDevice")
    Call<ResponseBody> deleteNoticeTokenByDevice(
            @Field("pushDevice") String pushDevice,
            @Field("notificationDevice") String notificationDevice);

    /**
     * The caller supplies the Authorization value, and Retrofit omits the header when it is null.
     */
    @DELETE("msg/noticeToken/deleteByUser")
    Call<ResponseBody> deleteNoticeTokenByUser(
            @Header("Authorization") String authorization);

    @GET("msg/otps/channels")
    Object getOtpChannels(
            Continuation<? super BaseResponse<OtpChannelsData>> continuation);

    /**
     * Suspend form of getSiteInfoCount. A null time leaves the query parameter out.
     */
    @GET("msg/site/info/count")
    Object getSiteInfoCountAsync(
            @Query("time") Long time,
            Continuation<? super BaseResponse<Integer>> continuation);

    @GET("msg/site/info/count")
    Call<BaseResponse<Integer>> getSiteInfoCount(
            @Query("time") Long time);

    /**
     * Wrapping the reply in Response lets the caller read the HTTP status and headers. A non-2xx
     * reply is emitted as a Response instead of an error.
     */
    @GET("msg/captcha/config/info")
    Observable<Response<BaseResponse<CaptchaConfigInfo>>> getCaptchaConfigInfo(
            @Query("action") String action,
            @Query("phoneCountryCode") String phoneCountryCode,
            @Query("phone") String phone,
            @Query("email") String email,
            @Query("captchaUuid") String captchaUuid);

    /**
     * A null lastId leaves the parameter out.
     */
    @GET("msg/site/info/list")
    Call<BaseResponse<List<SystemInfo>>> getSiteInfoList(
            @Query("lastId") String lastId);

    /**
     * A null value drops the on parameter and sends the bare path.
     */
    @GET("msg/site/info/switch")
    Call<BaseResponse<Boolean>> getSiteInfoSwitch(
            @Query("on") Boolean on);

    /**
     * Takes the same two form fields as deleteNoticeTokenByDevice, posted to the registration
     * path.
     */
    @FormUrlEncoded
    @POST("msg/noticeToken/byDevice")
    Call<ResponseBody> registerNoticeTokenByDevice(
            @Field("pushDevice") String pushDevice,
            @Field("notificationDevice") String notificationDevice);

    /**
     * Uses the same fields as the by-device registration. No user value is passed in, so the
     * request relies on whatever identifies the caller outside these parameters.
     */
    @FormUrlEncoded
    @POST("msg/noticeToken/byUser")
    Call<ResponseBody> registerNoticeTokenByUser(
            @Field("pushDevice") String pushDevice,
            @Field("notificationDevice") String notificationDevice);

    /** Opens an OTP session for a phone and an OTP type; its token goes with the codes sent. */
    @POST("msg/v1/otps/sessions")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<OTPSessionResult>> createOtpSession(@Body OtpCodeRequest otpCodeRequest);

    /** Checks the code the user typed against the session's last code. */
    @POST("msg/v1/otps/verification")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<Void>> verifyOtp(@Body OTPVerificationRequest request);

    /**
     * The captcha uuid and token travel as headers, and each is left out when null.
     */
    @POST("msg/v1/otps")
    @Headers({"Content-Type: application/json"})
    Observable<BaseResponse<OtpResultV2>> postOtp(
            @Body OtpCodeRequest otpCodeRequest,
            @Header("captcha-uuid") String captchaUuid,
            @Header("captcha-token") String captchaToken);

    /** The legacy send: the same request as postOtp, its answer read as the reverse-SMS code and number. */
    @POST("msg/v1/otps")
    @Headers({"Content-Type: application/json"})
    io.reactivex.Single<BaseResponse<com.elnetia.android.data.GenerateOtpCodeResultV2>> generateOtpCode(
            @Body OtpCodeRequest otpCodeRequest,
            @Header("captcha-uuid") String captchaUuid,
            @Header("captcha-token") String captchaToken);

    /**
     * Suspend call whose QuizRequest becomes the JSON body through the configured converter.
     */
    @Headers({"Content-Type: application/json"})
    @POST("msg/captcha/quiz")
    Object postCaptchaQuiz(@Body QuizRequest quizRequest,
                           Continuation<? super BaseResponse<QuizResponse>> continuation);

    /**
     * The answer to the quiz is checked by posting a VerifyRequest; the outcome comes back in
     * VerifyResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST("msg/captcha/quiz/verification")
    Object verifyCaptchaQuiz(@Body VerifyRequest verifyRequest,
                             Continuation<? super BaseResponse<VerifyResponse>> continuation);
}
