/*
 * Declares the two-factor operations, each reporting its result through a Kotlin Function1
 * callback that returns Unit. The operations are: check the status, fetch the info, send a code
 * using a captcha use case and a ticket, submit a code against a ticket id, and release. The send
 * operation's callback receives a Result wrapping the response.
 */
package mfa;

import kotlin.jvm.functions.Function1;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.Get2FAInfoResponse;
import com.elnetia.android.data.Send2FACodeResponse;

import kotlin.Unit;

import captcha.CaptchaUseCase;

import com.dorrimex.android.common.util.Result;

public interface MfaService {
    void checkMfaStatus(Function1<? super BaseResponse<Boolean>, Unit> callback);

    void getMfaInfo(Function1<? super BaseResponse<Get2FAInfoResponse>, Unit> callback);

    void release();

    void sendMfaCode(CaptchaUseCase captchaUseCase, String ticket, Function1<? super Result<? extends BaseResponse<Send2FACodeResponse>>, Unit> callback);

    void submitVerification(String ticketId, String verificationCode, Function1<? super BaseResponse<Void>, Unit> callback);
}
