package com.elnetia.android.data;

/**
 * The tokens and registration status given when a registration OTP completes.
 */
public class OTPCompleteResult {
    private String accessToken;
    private String refreshToken;
    private String userId;
    private String simpleToken;
    private int registrationStatus;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getSimpleToken() {
        return simpleToken;
    }

    public int getRegistrationStatus() {
        return registrationStatus;
    }
}
