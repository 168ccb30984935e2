/*
 * Derives the DraveNorDetail view-model key by passing its class name to the createKey method of
 * app.pin2.KeyUtils.
 */
package synotor;

import app.pin2.KeyUtils;
import provider.KeyProvider;

public final class DraveNorDetailKey implements KeyProvider {
    public static String key() {
        return KeyUtils.createKey(DraveNorDetailClassName.viewModelClassName());
    }
}
