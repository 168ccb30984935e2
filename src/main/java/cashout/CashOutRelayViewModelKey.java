/*
 * Provides the relay view model class name as a key; checkNotNullFromProvides throws if the name
 * is null.
 */
package cashout;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CashOutRelayViewModelKey implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(CashOutRelayViewModelName.getViewModelClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
