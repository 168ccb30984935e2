/*
 * Declares the Retrofit endpoints for account flows: email registration with a code, login by
 * email or mobile, password reset, country and KYC lookups, and push-token removal. Every method
 * takes a Kotlin Continuation and returns Object, which is how a Kotlin suspend function appears
 * from Java, so callers must invoke them from a coroutine. Except for deleteNoticeToken, each
 * result arrives wrapped in BaseResponse. The code-sending, registration and reset requests carry
 * captcha-uuid and captcha-token headers, so the caller must already hold both values.
 */
package app.account.intl;

import com.elnetia.android.account.international.data.model.Country;
import com.elnetia.android.account.international.data.model.INTRegisterResendResponse;
import com.elnetia.android.account.international.data.model.INTRegisterResponse;
import com.elnetia.android.account.international.data.model.INTRegisterVerifyResponse;
import com.elnetia.android.account.international.data.model.INTResetPwdCheckResponse;
import com.elnetia.android.account.international.data.model.INTResetPwdCompleteResponse;
import com.elnetia.android.account.international.data.model.LoginResponse;
import com.elnetia.android.account.international.data.model.RegistrationKycField;
import com.elnetia.android.data.BaseResponse;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface IntlAccountApi {

    /**
     * Token and userCode go as form fields in the PUT body; verifyResetPasswordToken sends the
     * same two names as query parameters instead.
     */
    @FormUrlEncoded
    @PUT("patron/email/auth/verify")
    Object verifyRegisterToken(
            @Field("token") String token,
            @Field("userCode") String userCode,
            Continuation<? super BaseResponse<INTRegisterVerifyResponse>> continuation);

    @FormUrlEncoded
    @POST("patron/email/auth/registerCode")
    Object sendRegisterCode(
            @Field("email") String email,
            @Header("captcha-uuid") String captchaUuid,
            @Header("captcha-token") String captchaToken,
            Continuation<? super BaseResponse<INTRegisterResendResponse>> continuation);

    @GET("patron/country/listSupportCountry")
    Object getSupportedCountries(
            Continuation<? super BaseResponse<List<Country>>> continuation);

    @GET("patron/locations/ipLocation")
    Object getIpLocation(
            Continuation<? super BaseResponse<String>> continuation);

    /**
     * Without FormUrlEncoded, token and userCode travel in the URL query string.
     */
    @PUT("patron/email/auth/password/verify")
    Object verifyResetPasswordToken(
            @Query("token") String token,
            @Query("userCode") String userCode,
            Continuation<? super BaseResponse<INTResetPwdCheckResponse>> continuation);

    @FormUrlEncoded
    @PUT("patron/email/auth/password/update")
    Object updatePassword(
            @Field("token") String token,
            @Field("password") String newPassword,
            Continuation<? super BaseResponse<INTResetPwdCompleteResponse>> continuation);

    /**
     * The form fields come from a map the caller builds, so which keys are sent is decided by the
     * caller rather than fixed here.
     */
    @FormUrlEncoded
    @POST("patron/email/auth/register")
    Object registerEmail(
            @FieldMap Map<String, String> params,
            @Header("captcha-uuid") String captchaUuid,
            @Header("captcha-token") String captchaToken,
            Continuation<? super BaseResponse<INTRegisterResponse>> continuation);

    /**
     * Shares its path with loginWithMobile; the two differ only in the form fields, which are
     * email here and mobileNumber plus countryCode there.
     */
    @FormUrlEncoded
    @POST("patron/email/auth/token")
    Object loginWithEmail(
            @Field("email") String email,
            @Field("password") String password,
            Continuation<? super BaseResponse<LoginResponse>> continuation);

    @FormUrlEncoded
    @POST("patron/email/auth/token")
    Object loginWithMobile(
            @Field("mobileNumber") String mobileNumber,
            @Field("countryCode") String countryCode,
            @Field("password") String password,
            Continuation<? super BaseResponse<LoginResponse>> continuation);

    @GET("patron/email/auth/kycFields")
    Object getKycFields(
            @Query("countryCode") String countryCode,
            Continuation<? super BaseResponse<List<RegistrationKycField>>> continuation);

    /**
     * The email goes in the query string and the captcha values in headers; the reply reuses the
     * type returned by verifyResetPasswordToken.
     */
    @PUT("patron/email/auth/password/reset")
    Object requestPasswordReset(
            @Query("email") String email,
            @Header("captcha-uuid") String captchaUuid,
            @Header("captcha-token") String captchaToken,
            Continuation<? super BaseResponse<INTResetPwdCheckResponse>> continuation);

    /**
     * Completes with Unit, so a caller can observe only whether the call succeeded, not a response
     * body.
     */
    @FormUrlEncoded
    @POST("msg/noticeToken/deleteByDevice")
    Object deleteNoticeToken(
            @Field("pushDevice") String pushDevice,
            @Field("notificationDevice") String notificationDevice,
            Continuation<? super Unit> continuation);
}
