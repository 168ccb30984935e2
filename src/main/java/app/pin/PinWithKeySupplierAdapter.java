package app.pin;

import checks.KeyUtils;
import com.elnetia.android.melvario.PinStatusRepository;
import com.elnetia.android.melvario.WithdrawPinApi;
import data.source.MelvaRioPopupSource;
import providers.KeyProvider;

public final class PinWithKeySupplierAdapter implements KeyProvider {

    /**
     * Builds the PIN status repository from the factory, pairing the given service with the popup
     * source.
     */
    public static PinStatusRepository adaptWithKey(
            MelvaRioFactory melvaRioFactory,
            WithdrawPinApi melvaRioService,
            MelvaRioPopupSource melvaRioPopupSource) {
        return KeyUtils.requireNonNull(melvaRioFactory.create(melvaRioService, melvaRioPopupSource));
    }
}
