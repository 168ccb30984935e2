package app.captcha;

import util.KeyUtils;

import provider.KeyProvider;

/**
 * Key of the in-house captcha view model.
 */
public final class CaptchaViewModelKeys implements KeyProvider {
    public static String getViewModelKey() {
        // The key is derived from the class name string, so renaming that changes it.
        return KeyUtils.checkNotNull(CaptchaQuavoZo.getClassName());
    }
}
