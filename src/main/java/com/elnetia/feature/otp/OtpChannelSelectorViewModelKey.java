package com.elnetia.feature.otp;

import keyutil.KeyUtils;
import keys.KeyProvider;

public final class OtpChannelSelectorViewModelKey implements KeyProvider {
    /**
     * The key is derived from the literal name string, not from a Class reference.
     */
    public static String getViewModelKey() {
        return KeyUtils.keyFor(OtpChannelSelectorViewModelName.getViewModelClassName());
    }
}
