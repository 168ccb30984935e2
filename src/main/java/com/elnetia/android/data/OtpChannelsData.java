/*
 * Holds the OTP channel ids that are available. A null list is treated the same as an empty one,
 * so isEmpty returns true and isEnabled returns false for every id.
 */
package com.elnetia.android.data;

import java.util.List;

public class OtpChannelsData {
    public List<String> availableOtpChannelIds;

    public boolean isEmpty() {
        return availableOtpChannelIds == null || availableOtpChannelIds.isEmpty();
    }

    public boolean isEnabled(String otpChannelId) {
        return availableOtpChannelIds != null && availableOtpChannelIds.contains(otpChannelId);
    }

    @Override
    public String toString() {
        return "OtpConfigData{" + "availableOtpChannelIds=" + availableOtpChannelIds + "}";
    }
}
