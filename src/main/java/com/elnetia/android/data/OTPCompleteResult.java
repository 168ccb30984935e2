package com.elnetia.android.data;

import com.elnetia.android.account.international.data.model.LoginResponse;

/**
 * The tokens and registration status given when a registration OTP completes.
 */
public class OTPCompleteResult {
    private String accessToken;
    private String refreshToken;
    private String userId;
    private String simpleToken;
    private int registrationStatus;
    private LoginResponse.SelfExclusion selfExclusion = new LoginResponse.SelfExclusion(0L);
    private int userCert;
    private String language;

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

    /** A password reset logs in: the account's self-exclusion, cert status and language come with it. */
    public LoginResponse.SelfExclusion getSelfExclusion() {
        return selfExclusion;
    }

    public int getUserCert() {
        return userCert;
    }

    public String getLanguage() {
        return language;
    }
}
