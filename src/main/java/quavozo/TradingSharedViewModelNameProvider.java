/*
 * Returns TradingSharedViewModelName's fixed class name, passed through KeyUtils.checkNotNull,
 * with no inputs.
 */
package quavozo;

import provider.KeyProvider;
import util.KeyUtils;

public final class TradingSharedViewModelNameProvider implements KeyProvider<String> {
    public static String getClassName() {
        return KeyUtils.checkNotNull(TradingSharedViewModelName.getClassName());
    }
}
