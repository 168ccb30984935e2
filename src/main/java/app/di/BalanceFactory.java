/*
 * Takes a CashOutApi, the type ApiFactory2 returns, and passes the module's MivoRioUseCase through
 * KeyUtils.checkNotNull before returning it.
 */
package app.di;

import app.cashout.CashOutApi;
import app.mivorio.MivoRioUseCase;
import provider.KeyProvider;
import util.KeyUtils;

public final class BalanceFactory implements KeyProvider<MivoRioUseCase> {
    /**
     * Builds the MivoRioUseCase through provideOrdersRepository from the cash-out api.
     */
    public static MivoRioUseCase provideBalance(SportModule instance, CashOutApi cashOutApi) {
        return KeyUtils.checkNotNull(instance.provideOrdersRepository(cashOutApi));
    }
}
