/*
 * Builds an AccountInfoSource from an AccountHelper2 via
 * BasePayModule.provideAccountInfoRepository; PayChannelFactory takes an AccountInfoSource of this
 * type.
 */
package app.di;

import account.AccountHelper2;
import data.source.AccountInfoSource;
import provider.KeyProvider;
import util.KeyUtils;

public final class ChannelRepositoryFactory implements KeyProvider<AccountInfoSource> {
    public static AccountInfoSource provideChannelRepository(BasePayModule instance, AccountHelper2 accountHelper2) {
        return KeyUtils.checkNotNull(instance.provideAccountInfoRepository(accountHelper2));
    }
}
