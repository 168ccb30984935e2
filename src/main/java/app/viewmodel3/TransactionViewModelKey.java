/*
 * Supplies the class name from TransactionViewModelName via KeyUtils.checkNotNull.
 */
package app.viewmodel3;

import util.KeyUtils;
import provider.KeyProvider;

public final class TransactionViewModelKey implements KeyProvider {
    public static String getClassName() {
        return KeyUtils.checkNotNull(TransactionViewModelName.getClassName());
    }
}
