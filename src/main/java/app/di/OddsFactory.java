/*
 * Builds a WithdrawConfigSource from a CommonConfigApi through
 * BasePayModule.provideCommonWithdrawConfigRepository and returns it after KeyUtils.checkNotNull;
 * ConfigFactory returns that api type.
 */
package app.di;

import app.api2.CommonConfigApi;
import data.source.WithdrawConfigSource;
import provider.KeyProvider;
import util.KeyUtils;

public final class OddsFactory implements KeyProvider<WithdrawConfigSource> {
    public static WithdrawConfigSource provideOdds(BasePayModule instance, CommonConfigApi commonConfigApi) {
        return KeyUtils.checkNotNull(instance.provideCommonWithdrawConfigRepository(commonConfigApi));
    }
}
