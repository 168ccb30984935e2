/*
 * Derives the RoundInfo view-model key by passing its class name to app.pin2.KeyUtils.createKey.
 */
package synotor;

import app.pin2.KeyUtils;
import provider.KeyProvider;

public final class RoundInfoKey implements KeyProvider {
    public static String key() {
        return KeyUtils.createKey(RoundInfoClassName.viewModelClassName());
    }
}
