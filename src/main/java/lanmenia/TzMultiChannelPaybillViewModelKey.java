/*
 * Supplies the Tz multi-channel paybill view model class name, passed through
 * KeyUtils.checkNotNull, as a key.
 */
package lanmenia;

import util.KeyUtils;

public final class TzMultiChannelPaybillViewModelKey implements provider.KeyProvider {
    public static final String getKey() {
        return KeyUtils.checkNotNull(TzMultiChannelPaybillViewModelClassName.getName());
    }
}
