/*
 * Describes the remote calls for international account flows: country and registration field
 * lookup, registration with code resend and check, password reset, and login by code or password.
 * Most calls return a Flow of BaseResponse. Three take a trailing Continuation and return Object,
 * which is how Kotlin suspend functions appear to Java. Session strings link later steps of
 * registration and password reset to earlier ones. Calls that send a CaptchaHeader pass it
 * alongside their normal arguments.
 */
package international.repo;

import com.elnetia.android.account.international.data.model.Country;
import com.elnetia.android.account.international.data.model.INTRegisterRequest;
import com.elnetia.android.account.international.data.model.INTRegisterResendResponse;
import com.elnetia.android.account.international.data.model.INTRegisterResponse;
import com.elnetia.android.account.international.data.model.INTRegisterVerifyResponse;
import com.elnetia.android.account.international.data.model.INTResetPwdCheckResponse;
import com.elnetia.android.account.international.data.model.INTResetPwdCompleteResponse;
import com.elnetia.android.account.international.data.model.LoginResponse;
import com.elnetia.android.account.international.data.model.RegistrationKycField;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CaptchaHeader;

import java.util.List;

import kotlin.Result;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface InternationalAccountApi {
    Flow<BaseResponse<INTResetPwdCheckResponse>> checkResetPassword(
            String account,
            String country
    );

    /**
     * Suspending call whose BaseResponse carries a String token.
     */
    Object fetchCaptchaToken(
            Continuation<? super BaseResponse<String>> $completion
    );

    /**
     * The result is wrapped in a Kotlin Result, so a failure comes back as a value and is not
     * thrown to the caller.
     */
    Object register(
            INTRegisterRequest request,
            CaptchaHeader captchaHeader,
            Continuation<? super Result<? extends BaseResponse<INTRegisterResponse>>> $completion
    );

    Flow<BaseResponse<List<Country>>> getCountries();

    Flow<BaseResponse<INTRegisterResendResponse>> resendRegisterCode(
            String session,
            CaptchaHeader captchaHeader
    );

    Flow<BaseResponse<INTRegisterVerifyResponse>> verifyRegisterCode(
            String session,
            String code
    );

    Flow<BaseResponse<INTResetPwdCheckResponse>> checkResetPasswordCaptcha(
            String account,
            CaptchaHeader captchaHeader
    );

    Flow<BaseResponse<INTResetPwdCompleteResponse>> completeResetPassword(
            String session,
            String verifyCode
    );

    Flow<BaseResponse<LoginResponse>> loginWithCode(
            String countryPhone,
            String verifyCode,
            String countryCode
    );

    Flow<BaseResponse<LoginResponse>> loginWithPassword(
            String mobileNo,
            String password
    );

    /**
     * Suspending lookup of the registration fields listed for the given country code.
     */
    Object getRegistrationKycFields(
            String countryCode,
            Continuation<? super BaseResponse<List<RegistrationKycField>>> continuation
    );
}
