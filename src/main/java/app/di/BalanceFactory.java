package app.di;

import app.cashout.CashOutApi;
import mivorio.BalanceRepository;
import provider.KeyProvider;
import util.KeyUtils;

public final class BalanceFactory implements KeyProvider<BalanceRepository> {
    /**
     * Builds the BalanceRepository through provideOrdersRepository from the cash-out api.
     */
    public static BalanceRepository provideBalance(SportModule instance, CashOutApi cashOutApi) {
        return KeyUtils.checkNotNull(instance.provideOrdersRepository(cashOutApi));
    }
}
