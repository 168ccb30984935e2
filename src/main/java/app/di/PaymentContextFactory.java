/*
 * Builds a TvDataStore from an Android Context via NewsUrlModule.provideDataStore;
 * ValidatorFactory takes a TvDataStore as input.
 */
package app.di;

import android.content.Context;
import provider.KeyProvider;
import tv.TvDataStore;
import util.KeyUtils;

public final class PaymentContextFactory implements KeyProvider<TvDataStore> {
    public static TvDataStore provideContext(NewsUrlModule instance, Context context) {
        return KeyUtils.checkNotNull(instance.provideDataStore(context));
    }
}
