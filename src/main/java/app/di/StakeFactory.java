package app.di;

import provider.KeyProvider;
import app.torsavik.ticket.TorsaVikState;
import util.KeyUtils;

public final class StakeFactory implements KeyProvider<TorsaVikState> {
    /**
     * Returns the module's provideGameStorage() result as an TorsaVikState, checked.
     */
    public static TorsaVikState provideStake(TorsaVikModule instance) {
        return KeyUtils.checkNotNull(instance.provideGameStorage());
    }
}
