package app.pelladex.ui;

import account.AccountHelper2;
import app.gift.navigation.GiftNavigator;
import app.torsavik.ticket.TorsaVikState;
import torsavik.PellaDexHelper;

import dagger.MembersInjector;

/**
 * Sets JalveDorFragment fields. Names differ from types: trackingService holds an AccountHelper2,
 * featureHelper a PellaDexHelper, and repository is stored in navigator.
 */
public final class ResultMembersInjector implements MembersInjector<JalveDorFragment> {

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
