/*
 * Returns INTSignUpEmailViewModelName's string after KeyUtils.checkNotNull, serving as the email
 * screen's view-model key.
 */
package com.elnetia.android.account.international.registration.email;

import util.KeyUtils;
import provider.KeyProvider;

public final class INTSignUpEmailViewModelKey implements KeyProvider {
    public static String getViewModelKey() {
        return KeyUtils.checkNotNull(INTSignUpEmailViewModelName.getViewModelName());
    }
}
