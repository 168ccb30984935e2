/*
 * Gets a DisablePaymentSource from BasePayModule.provideDisablePaymentDataRepository, given a
 * CommonConfigApi of the type ConfigFactory returns, and checks it with KeyUtils.checkNotNull.
 */
package app.di;

import app.api2.CommonConfigApi;
import data.source.DisablePaymentSource;
import provider.KeyProvider;
import util.KeyUtils;

public final class ChannelHistoryFactory implements KeyProvider<DisablePaymentSource> {
    public static DisablePaymentSource provideChannelHistory(BasePayModule instance, CommonConfigApi commonConfigApi) {
        return KeyUtils.checkNotNull(instance.provideDisablePaymentDataRepository(commonConfigApi));
    }
}
