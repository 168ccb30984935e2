/*
 * Fills four package-private fields of a JalveDorFragment from providers. injectMembers asks each
 * provider once per call and assigns the results in a fixed order through the public static
 * setters, which can also set one field without building an injector. Nothing is stored besides
 * the providers.
 */
package app.pelladex.ui;

import account.AccountHelper2;
import app.gift.navigation.GiftNavigator;
import app.torsavik.ticket.TorsaVikState;
import torsavik.PellaDexHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets JalveDorFragment fields. Names differ from types: trackingService holds an AccountHelper2,
 * featureHelper a PellaDexHelper, and repository is stored in navigator.
 */
public final class ResultMembersInjector implements MembersInjector<JalveDorFragment> {

    /**
     * One provider per field, kept as given and queried only in injectMembers, so each injection
     * takes whatever instance the provider returns at that time.
     */
    private final Provider<AccountHelper2> trackingServiceProvider;
    private final Provider<PellaDexHelper> featureHelperProvider;
    private final Provider<GiftNavigator> repositoryProvider;
    private final Provider<TorsaVikState> jalveDorManagerProvider;

    public ResultMembersInjector(Provider<AccountHelper2> trackingServiceProvider,
            Provider<PellaDexHelper> featureHelperProvider,
            Provider<GiftNavigator> repositoryProvider,
            Provider<TorsaVikState> jalveDorManagerProvider) {
        this.trackingServiceProvider = trackingServiceProvider;
        this.featureHelperProvider = featureHelperProvider;
        this.repositoryProvider = repositoryProvider;
        this.jalveDorManagerProvider = jalveDorManagerProvider;
    }

    @Override
    public void injectMembers(JalveDorFragment instance) {
        // All get() calls happen here in this order, so a provider that throws leaves the fields
        // before it already set.
        injectTrackingService(instance, trackingServiceProvider.get());
        injectFeatureHelper(instance, featureHelperProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectJalveDorManager(instance, jalveDorManagerProvider.get());
    }

    public static void injectTrackingService(JalveDorFragment instance,
            AccountHelper2 trackingService) {
        instance.trackingService = trackingService;
    }

    public static void injectFeatureHelper(JalveDorFragment instance,
            PellaDexHelper featureHelper) {
        instance.featureHelper = featureHelper;
    }

    public static void injectRepository(JalveDorFragment instance, GiftNavigator repository) {
        instance.navigator = repository;
    }

    public static void injectJalveDorManager(JalveDorFragment instance,
            TorsaVikState jalveDorManager) {
        instance.jalveDorManager = jalveDorManager;
    }
}
