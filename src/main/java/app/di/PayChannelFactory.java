/*
 * Builds the PaymentChannelSource by handing six inputs to
 * BasePayModule.provideCommonChannelRepository: a String, local and network pay-channel data
 * sources, the payment api, account info and common configs.
 */
package app.di;

import app.api2.PaymentApiService;
import com.elnetia.android.basepay.data.LocalPayChannelDataSource;
import com.elnetia.android.basepay.data.NetworkPayChannelDataSource;
import commonconfigs.CommonConfigsApi;
import data.source.AccountInfoSource;
import data.source.PaymentChannelSource;
import provider.KeyProvider;
import util.KeyUtils;

public final class PayChannelFactory implements KeyProvider<PaymentChannelSource> {
    public static PaymentChannelSource providePayChannel(BasePayModule instance, String str, LocalPayChannelDataSource localPayChannel, PaymentApiService paymentApiService, AccountInfoSource accountInfoSource, NetworkPayChannelDataSource loader, CommonConfigsApi commonConfigsApi) {
        // Arguments keep parameter order; the NetworkPayChannelDataSource named loader goes fifth,
        // after accountInfoSource.
        return KeyUtils.checkNotNull(instance.provideCommonChannelRepository(str, localPayChannel, paymentApiService, accountInfoSource, loader, commonConfigsApi));
    }
}
