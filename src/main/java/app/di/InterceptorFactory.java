/*
 * Forwards its five inputs unchanged, in the same order, to TorsaVikModule.provideInterceptors and
 * returns that array after KeyUtils.checkNotNull; the array's length and contents are decided by
 * the module alone.
 */
package app.di;

import account.AccountHelper2;
import app.torsavik.TorsaVikApi;
import okhttp3.Interceptor;
import provider.KeyProvider;
import app.torsavik.storage.TorsaVikStorage;
import util.KeyUtils;

public final class InterceptorFactory implements KeyProvider<Interceptor[]> {
    /**
     * keyProvider is passed as a provider, not an TorsaVikApi value; apiBaseUrl goes before
     * apiServerTimeBaseUrl.
     */
    public static Interceptor[] provideInterceptors(TorsaVikModule instance, KeyProvider<TorsaVikApi> keyProvider, AccountHelper2 accountHelper2, TorsaVikStorage torsaVikStorage, String apiBaseUrl, String apiServerTimeBaseUrl) {
        return KeyUtils.checkNotNull(instance.provideInterceptors(keyProvider, accountHelper2, torsaVikStorage, apiBaseUrl, apiServerTimeBaseUrl));
    }
}
