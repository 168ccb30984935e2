/*
 * Declares the HTTP calls a Retrofit client makes to the patron service. These cover sign-in,
 * token refresh, extension and deletion; SMS, voice, call and one-time-code checks; two-factor and
 * mail checks; password reset, account completion and registration; withdrawal PIN and fingerprint
 * settings; and sport preferences and favorite markets. Retrofit turns each annotated method into
 * a request, so the annotations are the whole contract: verb, path, form fields, query parameters,
 * headers and body. Several endpoints are declared more than once with different return forms
 * (Call, Observable, Single, or a suspend function ending in a Continuation), so callers of each
 * style reach the same request. Code-sending methods carry a captcha pair as the captcha-uuid and
 * captcha-token headers, and the nested helper supplies the default status list for the submission
 * query.
 */
package app.api2;

import com.google.gson.JsonObject;
import com.elnetia.android.account.international.data.model.LoginResponse;
import com.elnetia.android.auth.AccountInfo;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.BirthdayVerifyData;
import com.elnetia.android.data.MibeVex;
import com.elnetia.android.data.Get2FAInfoResponse;
import com.elnetia.android.data.GooglePlayAvailableData;
import com.elnetia.android.data.KYCBannerItem;
import com.elnetia.android.data.KYCReminder;
import com.elnetia.android.data.Location;
import com.elnetia.android.data.NameConfirmationStatus;
import com.elnetia.android.data.OTPCompleteResult;
import com.elnetia.android.data.OTPSessionResult;
import com.elnetia.android.data.OTPVerificationRequest;
import com.elnetia.android.data.PhoneOTPSessionData;
import com.elnetia.android.data.PreRegisterResponse;
import com.elnetia.android.data.Preference;
import com.elnetia.android.data.RegisterCompleteBody;
import com.elnetia.android.data.Send2FACodeResponse;
import com.elnetia.android.data.VerifiedInfoResponse;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.payment.security.otp.data.dto.InitSmsVerificationResponse;
import com.elnetia.plugin.elmelio.data.FavoriteSummary;
import com.elnetia.plugin.elmelio.data.MyFavoriteOddRange;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;

import app.pin2.PinTokenResponse;

import cert.CertInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.collections.CollectionsKt;

/**
 * Retrofit service for patron endpoints. Paths are relative, so they resolve against the base URL
 * of the Retrofit instance that creates this interface. Calls come in three forms: Call, Observable, and
 * suspend functions with a trailing Continuation.
 */
public interface PatronApi {

    /**
     * A Call sends nothing until the caller runs execute or enqueue, and one Call can run only
     * once, so a retry needs clone. The same path is read by fetchNameConfirmationStatus as a
     * suspend call.
     */
    @GET("patron/account/cert/status")
    Call<BaseResponse<NameConfirmationStatus>> getNameConfirmationStatus();

    /**
     * Query values are appended to the URL, and a null countryCode or phone is left out of the
     * query string. The int type is always written, so type 1 gives type=1.
     */
    @GET("patron/user/activity/verify")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Void>> verifyUserActivity(@Query("type") int type, @Query("phoneCountryCode") String countryCode, @Query("phone") String phone);

    /**
     * The body is a String the caller has already built as JSON, and the configured converter
     * writes it out. Retrofit throws before sending if the body is null.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/two-factor-auth/code/verify")
    Observable<BaseResponse<Void>> verifyTwoFactorCode(@Body String body);

    /**
     * Retrofit omits a header whose value is null, so a send without a captcha pair still goes
     * out, just without those two headers.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/two-factor-auth/code/send")
    Observable<BaseResponse<Send2FACodeResponse>> sendTwoFactorCode(@Body String target, @Header("captcha-uuid") String uuid, @Header("captcha-token") String captcha);

    @GET("patron/two-factor-auth")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Get2FAInfoResponse>> getTwoFactorAuthInfo();

    /**
     * This PUT has the same body-plus-captcha shape as sendTwoFactorCode, and the answer comes
     * back as a String inside BaseResponse.
     */
    @Headers("Content-Type: application/json")
    @PUT("patron/mail/verify/send")
    Observable<BaseResponse<String>> sendMailVerifyCode(@Body String body, @Header("captcha-uuid") String uuid, @Header("captcha-token") String captcha);

    @GET("patron/mail/verify/check")
    Observable<BaseResponse<Boolean>> checkMailVerification();

    /**
     * Form-encoded, so username and password travel in an application/x-www-form-urlencoded body
     * rather than the URL. A null field is dropped from that body.
     */
    @FormUrlEncoded
    @POST("patron/accessToken")
    Call<BaseResponse<LoginResponse>> login(@Field("username") String userName, @Field("password") String password);

    /**
     * In this suspend form, the caller's Continuation is resumed with the parsed BaseResponse. The
     * Object return is either that value or the suspension marker, and the request is the same one
     * login and loginSuspend send.
     */
    @FormUrlEncoded
    @POST("patron/accessToken")
    Object fetchAccessToken(@Field("username") String userName, @Field("password") String password, Continuation<? super BaseResponse<LoginResponse>> continuation);

    /**
     * This is the Observable form of the refresh, and the returned token data is left as a raw
     * JsonObject for the caller to read.
     */
    @FormUrlEncoded
    @PUT("patron/refreshToken")
    Observable<BaseResponse<JsonObject>> refreshToken(@Field("refreshToken") String token);

    /**
     * Same request as refreshToken, answered as a Single for AccountHelper.refreshAccessToken.
     */
    @FormUrlEncoded
    @PUT("patron/refreshToken")
    Single<BaseResponse<JsonObject>> refreshAccessToken(@Field("refreshToken") String token);

    /**
     * Suspend form of login; the Object return is the result or the coroutine suspension marker.
     */
    @FormUrlEncoded
    @POST("patron/accessToken")
    Object loginSuspend(@Field("username") String userName, @Field("password") String password, Continuation<? super BaseResponse<LoginResponse>> continuation);

    /**
     * Sends four query parameters, with the actionName argument going out under the name bizType.
     * Any null value is left out of the URL.
     */
    @GET("patron/account/otp/status")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> getOtpStatus(@Query("token") String token, @Query("otpCode") String otpCode, @Query("bizType") String actionName, @Query("phone") String phone);

    /**
     * Uses the same query style as getOtpStatus, plus phoneCountryCode and the captcha header
     * pair. It returns an Observable, so the request starts only when something subscribes.
     */
    @GET("patron/account/otp/acquireOtpCode")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<JsonObject>> acquireOtpCode(@Query("token") String token, @Query("phone") String phone, @Query("phoneCountryCode") String countryCode, @Query("bizType") String actionName, @Header("captcha-uuid") String uuid, @Header("captcha-token") String captcha);

    /**
     * The only query parameter is bizType, so a null bizType leaves the URL with no query string.
     */
    @GET("patron/verifyCode/status")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> getVerifyCodeStatus(@Query("bizType") String bizType);

    /**
     * The configured converter serializes the BirthdayVerifyData into the JSON body, and a null
     * argument makes Retrofit throw before sending.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/dob/verify")
    Call<BaseResponse<JsonObject>> verifyBirthday(@Body BirthdayVerifyData obj);

    /**
     * The form fields and headers match sendSmsVerificationCode. This form answers with a Single
     * of a raw JsonObject, while the other answers with an Observable of
     * InitSmsVerificationResponse.
     */
    @FormUrlEncoded
    @POST("patron/verifyCode/sms")
    Single<BaseResponse<JsonObject>> requestSmsVerificationCode(
            @Field("phone") String phone, @Field("bizType") String bizType, @Field("token") String token,
            @Header("captcha-uuid") String uuid, @Header("captcha-token") String captcha);

    @FormUrlEncoded
    @POST("patron/verifyCode/sms")
    Observable<BaseResponse<InitSmsVerificationResponse>> sendSmsVerificationCode(
            @Field("phone") String phone, @Field("bizType") String bizType, @Field("token") String token,
            @Header("captcha-uuid") String uuid, @Header("captcha-token") String captcha);

    /**
     * The call-channel request carries only the phone field, with no bizType, token or captcha
     * headers.
     */
    @FormUrlEncoded
    @POST("patron/verifyCode/call")
    Call<BaseResponse<JsonObject>> sendCallVerificationCode(@Field("phone") String phone);

    @GET("patron/account/info/withdraw/fingerprint/token")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<JsonObject>> getWithdrawFingerprintToken();

    /**
     * The user id travels as the uid header, which is omitted when null. The request is identical
     * to removeAccessToken's.
     */
    @DELETE("patron/accessToken/delete")
    Call<BaseResponse<Void>> deleteAccessToken(@Header("uid") String uid);

    /**
     * Same request as deleteAccessToken, sent by AccountHelper after logout.
     */
    @DELETE("patron/accessToken/delete")
    Call<BaseResponse<Void>> removeAccessToken(@Header("uid") String uid);

    /**
     * The token goes into the Authorization header exactly as passed, since no scheme prefix is
     * added here.
     */
    @GET("patron/s-soccer-account")
    Call<BaseResponse<MibeVex>> getMibeVexAccount(@Header("Authorization") String token);

    @GET("patron/kyc/user/tiers")
    Call<BaseResponse<List<KYCBannerItem>>> getKycTiers();

    @GET("patron/account/info")
    Call<BaseResponse<AccountInfo>> getAccountInfo();

    @GET("patron/account/cert/info")
    Call<BaseResponse<CertInfo>> getCertInfo();

    /**
     * Unlike the other code requests, userId is sent as a query parameter here. Otherwise it
     * mirrors acquireOtpCode, including the captcha headers.
     */
    @GET("patron/account/otp/voice/acquireVoiceOtp")
    Observable<BaseResponse<JsonObject>> acquireVoiceOtp(@Query("phone") String phone, @Query("bizType") String bizType, @Query("userId") String userId,
                                                                @Header("captcha-uuid") String uuid, @Header("captcha-token") String captcha);

    @GET("patron/check")
    Call<BaseResponse<Boolean>> checkPatron();

    /**
     * The token and the new password go as form fields, and no old password is sent. Compare
     * checkPassword, which sends only oldPassword.
     */
    @FormUrlEncoded
    @PUT("patron/password/changeWithToken")
    Call<BaseResponse<String>> changePasswordWithToken(@Field("token") String token, @Field("password") String password);

    /**
     * The password argument goes out as the form field oldPassword.
     */
    @FormUrlEncoded
    @POST("patron/password/check")
    Call<BaseResponse<JsonObject>> checkPassword(@Field("oldPassword") String password);

    /**
     * The answer is read as a plain String, not a BaseResponse, so the caller parses it itself.
     * The fixed Platform header is sent along with the two token headers, and a null location
     * drops the query parameter.
     */
    @GET("patron/accessToken/extend")
    @Headers("Platform: wap")
    Call<String> extendAccessToken(@Query("location") String location, @Header("RefreshToken") String refreshToken, @Header("Authorization") String accessToken);

    /**
     * Same path as checkPhoneStatus, which is the suspend form and declares a Void payload.
     */
    @GET("patron/phone/checkStatus")
    Call<BaseResponse<JsonObject>> getPhoneStatus(@Query("phone") String phone);

    @FormUrlEncoded
    @PUT("patron/account/info/nickname")
    Call<BaseResponse<String>> updateNickname(@Field("value")String name);

    /**
     * The property argument fills the path segment. For example,
     * updateAccountInfoProperty("language", "en", null, null) sends PUT
     * patron/account/info/language with the body value=en, the same request setLanguage("en")
     * makes. Null state and area are left out, and a null property makes Retrofit throw.
     */
    @FormUrlEncoded
    @PUT("patron/account/info/{property}")
    Call<BaseResponse<String>> updateAccountInfoProperty(@Path("property") String property, @Field("value")String value , @Field("state")String state , @Field("area")String area);

    @FormUrlEncoded
    @PUT("patron/account/info/language")
    Observable<BaseResponse<String>> setLanguage(@Field("value")String language);

    /**
     * In this suspend form, the avatar is set by a URL in the avatarUrl form field, and no image
     * bytes are sent in this request.
     */
    @FormUrlEncoded
    @PUT("patron/account/info/avatar")
    Object updateAvatar(@Field("avatarUrl") String avatarUrl, Continuation<? super BaseResponse<String>> continuation);

    /**
     * The suspend and Call forms send the same reminder request; the Call form follows below.
     */
    @GET("patron/kyc/user/reminder")
    Object fetchKycReminder(Continuation<? super BaseResponse<KYCReminder>> continuation);

    @GET("patron/kyc/user/reminder")
    Call<BaseResponse<KYCReminder>> getKycReminder();

    /**
     * This POST has no fields and no body parameter, so Retrofit sends it with an empty body.
     */
    @POST("patron/dob/status")
    Call<BaseResponse<JsonObject>> getDobStatus();

    /**
     * Preferences are read one part at a time through these GETs, while updatePreferences writes a
     * whole Preference object in one PUT.
     */
    @GET("patron/preferences/selectedSports")
    Call<BaseResponse<List<String>>> getSelectedSports();

    @GET("patron/preferences/defaultStake")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<MyFavoriteStake>> getDefaultStake();

    @GET("patron/preferences/oddsRange")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<MyFavoriteOddRange>> getOddsRange();

    @GET("patron/preferences/selectedSummary")
    Call<BaseResponse<FavoriteSummary>> getSelectedFavoriteSummary();

    /**
     * The stateId argument goes out as the state query parameter and is left out when null. The
     * answer is a list of Location.
     */
    @GET("patron/locations")
    Call<BaseResponse<List<Location>>> getLocations(@Query("state") String stateId);

    /**
     * The deviceId is sent as a form field, and the answer comes back as a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("patron/cipher")
    Call<BaseResponse<JsonObject>> getCipher(@Field("deviceId") String deviceId);

    /**
     * Every completeThirdParty and completeAccount method shares one shape: a token form field
     * plus the proof for one channel. That proof is a phone code, nothing for SMS, a voice OTP
     * with its key, a call type, or an OTP code.
     */
    @FormUrlEncoded
    @PUT("patron/account/completeThirdParty")
    Call<BaseResponse<JsonObject>> completeThirdParty(@Field("token") String token, @Field("phoneVerifyCode") String code);

    /** A password reset whose code the user sent by SMS: whether the server got it (token of the reset). */
    @FormUrlEncoded
    @PUT("patron/password/resetBySms")
    Call<BaseResponse<JsonObject>> verifyResetPasswordSms(@Field("token") String token);

    /**
     * The SMS variant sends only the token.
     */
    @FormUrlEncoded
    @PUT("patron/account/completeThirdPartyBySms")
    Call<BaseResponse<JsonObject>> completeThirdPartyBySms(@Field("token") String token);

    /**
     * The voice variant adds otp, otpKey and userId, and any null field is left out of the form.
     */
    @FormUrlEncoded
    @PUT("patron/account/completeThirdPartyByVoiceOtp")
    Call<BaseResponse<JsonObject>> completeThirdPartyByVoiceOtp(@Field("token") String token, @Field("otp") String otp, @Field("otpKey") String otpKey, @Field("userId") String userId);

    /**
     * The accountId fills the path segment, so "42" gives patron/account/42/completeBySms.
     * Retrofit URL-encodes the segment and throws on null.
     */
    @FormUrlEncoded
    @PUT("patron/account/{accountId}/completeBySms")
    Call<BaseResponse<JsonObject>> completeAccountBySms(@Path("accountId") String accountId, @Field("token") String token);

    /**
     * The type argument is sent as form text next to the token.
     */
    @FormUrlEncoded
    @PUT("patron/account/{accountId}/completeByCall")
    Call<BaseResponse<JsonObject>> completeAccountByCall(@Path("accountId") String accountId, @Field("token") String token , @Field("type") String type);

    @FormUrlEncoded
    @PUT("patron/account/{accountId}/complete")
    Call<BaseResponse<JsonObject>> completeAccount(@Path("accountId") String accountId, @Field("token") String token , @Field("phoneVerifyCode") String code);

    @FormUrlEncoded
    @PUT("patron/account/{accountId}/completeByVoiceOtp")
    Call<BaseResponse<JsonObject>> completeAccountByVoiceOtp(@Path("accountId") String accountId, @Field("token") String token , @Field("otp") String otp, @Field("otpKey") String otpKey);

    @FormUrlEncoded
    @PUT("patron/account/{accountId}/completeByOtp")
    Call<BaseResponse<JsonObject>> completeAccountByOtp(@Path("accountId") String accountId, @Field("token") String token, @Field("otpCode") String otpCode);

    /**
     * This GET shares its path with fetchWithdrawPinStatus and with bindWithdrawPin, which POSTs
     * to it.
     */
    @GET("patron/account/info/withdrawpin")
    Call<BaseResponse<WithdrawalPinStatusInfo>> getWithdrawPinStatus();

    /**
     * The usage int is written as decimal text, so 1 becomes usage=1, and key carries the PIN
     * value the caller supplies.
     */
    @FormUrlEncoded
    @POST("patron/account/info/withdrawpin")
    Call<BaseResponse<JsonObject>> bindWithdrawPin(@Field("key") String key, @Field("usage") int usage);

    /**
     * The new PIN goes out under key, the field name bindWithdrawPin also uses, together with
     * pinToken and usage.
     */
    @FormUrlEncoded
    @POST("patron/account/info/withdrawpin/reset")
    Call<BaseResponse<JsonObject>> resetWithdrawPin(@Field("pinToken") String pinToken, @Field("key") String newPin, @Field("usage") int usage);

    /**
     * This Observable request carries bizType plus the captcha headers. getWithdrawPinOtpStatus
     * reads the status for a bizType as a Call.
     */
    @GET("patron/account/info/withdrawpin/otp/acquire")
    Observable<BaseResponse<JsonObject>> acquireWithdrawPinOtp(@Query("bizType") String bizType,
           @Header("captcha-uuid") String uuid, @Header("captcha-token") String captcha);

    @GET("patron/account/info/withdrawpin/otp/status")
    Call<BaseResponse<JsonObject>> getWithdrawPinOtpStatus(@Query("bizType") String bizType);

    @FormUrlEncoded
    @POST("patron/account/info/withdrawpin/verify")
    Call<BaseResponse<PinTokenResponse>> verifyWithdrawPin(@Field("key") String key);

    /**
     * Changes only the usage, identified by pinToken, and sends no PIN.
     */
    @FormUrlEncoded
    @POST("patron/account/info/withdrawpin/usage")
    Call<BaseResponse<JsonObject>> updateWithdrawPinUsage(@Field("pinToken") String pinToken, @Field("usage") int usage);

    @Headers("Content-Type: application/json")
    @POST("patron/account/info/withdrawpin/otp/validate")
    Call<BaseResponse<JsonObject>> validateWithdrawPinOtp(@Body String body);

    /**
     * The status int is sent as form text, so 0 becomes status=0.
     */
    @FormUrlEncoded
    @POST("patron/account/info/withdraw/fingerprint/status")
    Call<BaseResponse<JsonObject>> updateWithdrawFingerprintStatus(@Field("status") int status);

    /**
     * The body is left unparsed as an OkHttp ResponseBody, which the caller must close after
     * reading, or the connection is not released.
     */
    @FormUrlEncoded
    @PUT("patron/account/config/matchNotice/set")
    Call<ResponseBody> setMatchNoticeEnabled(@Field("open") int open);

    /**
     * Reads the match-notice setting back as an Integer inside BaseResponse.
     */
    @GET("patron/account/config/matchNotice")
    Call<BaseResponse<Integer>> getMatchNoticeSetting();

    // -------------------------------
    // Favorite and Event Preference
    // -------------------------------
    @GET("patron/favoriteMarkets/marketIds")
    Object getFavoriteMarketIds(@Query("sportId") String sportId, @Query("productId") int productId, @Query("userId") String userId, Continuation<? super BaseResponse<List<Integer>>> continuation);

    /**
     * The JSON body String is built by the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/favoriteMarkets/sportMarketId")
    Call<BaseResponse<Void>> addFavoriteMarket(@Body String body);

    @Headers("Content-Type: application/json")
    @HTTP(method = "DELETE", path = "patron/favoriteMarkets/sportMarketId", hasBody = true)
    Call<BaseResponse<Void>> deleteFavoriteMarket(@Body String body);

    /**
     * In this suspend PUT, the converter serializes the Preference object. No Content-Type
     * annotation is given here, so the converter's own media type applies.
     */
    @PUT("patron/preferences")
    Object updatePreferences(@Body Preference preference, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * The creativeId and source fields are dropped from the form when null, while inviteCode is
     * sent alongside them when present.
     */
    @FormUrlEncoded
    @POST("patron/account/inviteCode")
    Call<BaseResponse<JsonObject>> submitInviteCode(@Field("inviteCode") String inviteCode, @Field("creativeId") String creativeId, @Field("source") String source);

    // -------------------------------
    // Certificate
    // -------------------------------
    @Headers("Content-Type: application/json")
    @POST("patron/account/cert/confirm")
    Call<BaseResponse<CertInfo>> confirmCertificate(@Body CertInfo body);

    // -------------------------------
    // Google Play
    // -------------------------------
    @GET("patron/locations/androidGooglePlayAvailable")
    Object getGooglePlayAvailability(Continuation<? super BaseResponse<GooglePlayAvailableData>> continuation);

    // ------------------------------------
    // Reset password by SMS OTP
    // ------------------------------------
    @GET("patron/phone/checkStatus")
    Object checkPhoneStatus(@Query("phone") String phone, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * This suspend POST takes a PhoneOTPSessionData JSON body and answers with OTPSessionResult,
     * the same result type verifyPhoneResetOtp returns.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/phone/reset-password/otp-session")
    Object createPhoneOtpSession(@Body PhoneOTPSessionData body, Continuation<? super BaseResponse<OTPSessionResult>> continuation);

    /**
     * Takes an OTPVerificationRequest JSON body and is parsed into the same OTPSessionResult type.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/phone/reset-password/otp-verification")
    Object verifyPhoneResetOtp(@Body OTPVerificationRequest body, Continuation<? super BaseResponse<OTPSessionResult>> continuation);

    /**
     * A form POST of token and new password that answers with OTPCompleteResult, the result type
     * register completion also uses.
     */
    @FormUrlEncoded
    @POST("patron/phone/reset-password")
    Object resetPhonePassword(@Field("token") String token, @Field("password") String password, Continuation<? super BaseResponse<OTPCompleteResult>> continuation);

    // ------------------------------------
    // Account registration (OTP flow)
    // ------------------------------------
    @FormUrlEncoded
    @POST("patron/register/preRegister")
    Object preRegister(@Field("phoneCountryCode") String countryCode, @Field("phone") String phone, @Field("password") String password, Continuation<? super BaseResponse<PreRegisterResponse>> continuation);

    /** The same completion as completeRegister, as a Call (the legacy OTP view model's). */
    @Headers("Content-Type: application/json")
    @POST("patron/register/complete")
    Call<BaseResponse<OTPCompleteResult>> completeRegisterCall(@Body RegisterCompleteBody body);

    /**
     * The suspend counterpart of completeRegisterCall, with the same path and body.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/register/complete")
    Object completeRegister(@Body RegisterCompleteBody body, Continuation<? super BaseResponse<OTPCompleteResult>> continuation);

    /**
     * The suspend counterpart of getWithdrawPinStatus.
     */
    @GET("patron/account/info/withdrawpin")
    Object fetchWithdrawPinStatus(Continuation<? super BaseResponse<WithdrawalPinStatusInfo>> continuation);

    /**
     * The suspend counterpart of getNameConfirmationStatus.
     */
    @GET("patron/account/cert/status")
    Object fetchNameConfirmationStatus(Continuation<? super BaseResponse<NameConfirmationStatus>> continuation);

    /**
     * Sends a JSON String body built by the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/account/info/selfExclusion")
    Call<BaseResponse<JsonObject>> updateSelfExclusion(@Body String body);

    /**
     * Because statuses is a List, Retrofit repeats the parameter once per element: [20, 30] gives
     * statuses=20&statuses=30, and an empty list adds none. Callers that want the default list go
     * through PatronApiDefaults.
     */
    @GET("patron/kyc/user/submission/list/user")
    Object getUserSubmissions(@Query("token") String token, @Query("statuses") List<Integer> statuses, Continuation<? super BaseResponse<List<VerifiedInfoResponse>>> continuation);

    /**
     * Sends only the token as a form field.
     */
    @FormUrlEncoded
    @PUT("patron/password/completeResetBySms")
    Call<BaseResponse<JsonObject>> completePasswordResetBySms(@Field("token") String token);

    // ------------------------------------
    // Deactivate / reactivate the account (AccountActivationActivity: the web page's choice, then the OTP)
    // ------------------------------------
    @Headers("Content-Type: application/json")
    @POST("patron/account/deactivate")
    Call<BaseResponse<JsonObject>> deactivateAccount(@Body String body);

    /**
     * Sends a JSON String body built by the caller, like deactivateAccount.
     */
    @Headers("Content-Type: application/json")
    @POST("patron/account/reactivate/verify")
    Call<BaseResponse<JsonObject>> verifyReactivation(@Body String body);

    /**
     * Supplies the default statuses list for getUserSubmissions. Callers pass the real arguments,
     * a bit mask of which ones to default, and a trailing object.
     */
    final class PatronApiDefaults {
        // Bit 1 of the mask means the caller left statuses at its default (20 and 30).
        public static Object getUserSubmissions$default(PatronApi patronApi, String str, List list, Continuation continuation, int i, Object obj) {
            // A non-null last argument marks a call through a super reference, which this helper
            // does not handle.
            if (obj != null) {
                // It throws rather than guessing which implementation to call.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserSubmissions");
            }
            // When i is 2, the caller's list is replaced even if it is non-null. When i is 0, the
            // list passes through unchanged, and a null list then sends no statuses query.
            if ((i & 2) != 0) {
                // listOf builds a two-element list, which goes out as statuses=20&statuses=30.
                list = CollectionsKt.listOf(new Integer[]{Integer.valueOf(20), Integer.valueOf(30)});
            }
            // The same continuation is passed on, so this returns whatever the interface method
            // returns: the response or the suspension marker.
            return patronApi.getUserSubmissions(str, list, continuation);
        }
    }
}
