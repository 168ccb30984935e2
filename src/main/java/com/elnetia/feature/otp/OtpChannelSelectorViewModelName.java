/*
 * Holds the fully qualified view-model class name as a fixed string.
 */
package com.elnetia.feature.otp;

public final class OtpChannelSelectorViewModelName {
    public static String getViewModelClassName() {
        return "com.elnetia.feature.otp.OTPChannelSelectorViewModel";
    }
}
