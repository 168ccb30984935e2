package app.di;

import app.datastore.PreferenceDataStore;
import provider.KeyProvider;
import app.torsavik.storage.TorsaVikStorage;
import util.KeyUtils;

public final class EndpointFactory implements KeyProvider<TorsaVikStorage> {
    /**
     * The TorsaVikStorage comes from provideStorage over the given preference data store.
     */
    public static TorsaVikStorage provideEndpoint(TorsaVikModule instance, PreferenceDataStore preferenceDataStore) {
        return KeyUtils.checkNotNull(instance.provideStorage(preferenceDataStore));
    }
}
