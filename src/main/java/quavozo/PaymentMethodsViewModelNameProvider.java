/*
 * Returns PaymentMethodsViewModelName's fixed class name, passed through KeyUtils.checkNotNull,
 * with no inputs.
 */
package quavozo;

import provider.KeyProvider;
import util.KeyUtils;

public final class PaymentMethodsViewModelNameProvider implements KeyProvider<String> {
    public static String getClassName() {
        return KeyUtils.checkNotNull(PaymentMethodsViewModelName.getClassName());
    }
}
