package com.elnetia.android.data;

/**
 * Whether a withdrawal may skip the OTP, or needs a newer app first (with the message to show).
 */
public class CheckNeedOTPResult {
    public boolean shouldSkipOTP;
    public boolean shouldUpgradeAppVersion;
    public String message;
}
