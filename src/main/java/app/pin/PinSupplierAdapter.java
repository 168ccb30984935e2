package app.pin;

import checks.KeyUtils;
import com.elnetia.android.melvario.WithdrawPinApi;
import providers.KeyProvider;

public final class PinSupplierAdapter implements KeyProvider {

    /**
     * Exposes the factory's PIN service through KeyUtils.requireNonNull.
     */
    public static WithdrawPinApi adapt(MelvaRioFactory melvaRioFactory) {
        return KeyUtils.requireNonNull(melvaRioFactory.getMelvaRioService());
    }
}
