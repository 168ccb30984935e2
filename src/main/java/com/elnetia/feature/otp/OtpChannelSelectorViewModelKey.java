/*
 * Supplies the view-model key by passing the fixed class-name string through
 * KeyUtils.checkNotNull.
 */
package com.elnetia.feature.otp;

import util.KeyUtils;
import provider.KeyProvider;

public final class OtpChannelSelectorViewModelKey implements KeyProvider {
    public static String getViewModelKey() {
        return KeyUtils.checkNotNull(OtpChannelSelectorViewModelName.getViewModelClassName());
    }
}
