/*
 * Implements KeyProvider but has no instance members; its one static method gives callers the PIN
 * service held by a PinFactory.
 */
package app.pin;

import util.KeyUtils;
import com.elnetia.android.melvario.WithdrawPinApi;
import provider.KeyProvider;

public final class PinSupplierAdapter implements KeyProvider {

    /**
     * Exposes the factory's PIN service through KeyUtils.checkNotNull.
     */
    public static WithdrawPinApi adapt(PinFactory melvaRioFactory) {
        return KeyUtils.checkNotNull(melvaRioFactory.getPinService());
    }
}
