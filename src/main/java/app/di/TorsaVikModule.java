package app.di;

import javax.inject.Provider;

import account.AccountHelper2;
import app.country.CountryManager;
import app.datastore.PreferenceDataStore;
import app.gift.navigation.AppNavigator;
import app.gift.navigation.GiftNavigator;
import app.network5.NetworkClientFactory;
import app.torsavik.TorsaVikApi;
import app.torsavik.TorsaVikHeaderInterceptor;
import app.torsavik.storage.TorsaVikStorage;
import app.torsavik.ticket.GameStorage;
import app.torsavik.ticket.TorsaVikState;
import okhttp3.Interceptor;

/**
 * The Instant Virtuals pieces of the graph: the game server's API (its paths are absolute, so it
 * goes to the host of the given base URL) with the header interceptor that signs the logged-in
 * paths with the instant-win token, the token's storage, and the slip's state.
 */
public class TorsaVikModule {
    public String provideApiBaseUrl(String apiUrl) {
        return apiUrl;
    }

    public TorsaVikStorage provideStorage(PreferenceDataStore preferenceDataStore) {
        TorsaVikStorage storage = new TorsaVikStorage(preferenceDataStore);
        // The token is the signed-in account's: the storage hears the sign-out, not only an open page.
        com.elnetia.android.auth.AccountHelper.getInstance().addAccountChangeListener(storage);
        return storage;
    }

    public TorsaVikState provideGameStorage() {
        return new GameStorage();
    }

    /** The navigator the gift dialogs open the app's pages with (TrackerFactory). */
    public GiftNavigator provideLogger() {
        return new AppNavigator();
    }

    /** self gives the API to the interceptor, which exchanges the token again on a 403. */
    public TorsaVikApi provideApi(Provider<TorsaVikApi> self, AccountHelper2 accountHelper, TorsaVikStorage storage,
                                  String apiBaseUrl) {
        Interceptor[] interceptors = {new TorsaVikHeaderInterceptor(self, accountHelper, storage,
                CountryManager.getCountryCode(), "1")};
        return NetworkClientFactory.INSTANCE.createRetrofit(apiBaseUrl, interceptors, null, null).create(TorsaVikApi.class);
    }
}
