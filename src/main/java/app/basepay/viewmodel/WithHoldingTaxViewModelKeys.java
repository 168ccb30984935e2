package app.basepay.viewmodel;

import util.KeyUtils;

import provider.KeyProvider;

/**
 * Key of the withholding tax view model.
 */
public final class WithHoldingTaxViewModelKeys implements KeyProvider {
    public static String getViewModelKey() {
        // The key is derived from the class name string, so renaming that changes it.
        return KeyUtils.checkNotNull(WithHoldingTaxQuavoZo.getClassName());
    }
}
