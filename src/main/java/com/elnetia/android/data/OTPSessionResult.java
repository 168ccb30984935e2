package com.elnetia.android.data;

/**
 * The OTP session created (or verified) for a phone; its token is sent with the next OTP step.
 */
public class OTPSessionResult {
    private String token;

    public String getToken() {
        return token;
    }
}
