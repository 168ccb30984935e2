/*
 * Static adapter that builds a PinStatusRepository by passing a PIN service and a popup source to
 * a PinFactory.
 */
package app.pin;

import util.KeyUtils;
import com.elnetia.android.melvario.PinStatusRepository;
import com.elnetia.android.melvario.WithdrawPinApi;
import data.source.MelvaRioPopupSource;
import provider.KeyProvider;

public final class PinWithKeySupplierAdapter implements KeyProvider {

    public static PinStatusRepository adaptWithKey(
            PinFactory melvaRioFactory,
            WithdrawPinApi melvaRioService,
            MelvaRioPopupSource melvaRioPopupSource) {
        // The factory's new repository goes back to the caller through KeyUtils.checkNotNull, not
        // directly.
        return KeyUtils.checkNotNull(melvaRioFactory.create(melvaRioService, melvaRioPopupSource));
    }
}
