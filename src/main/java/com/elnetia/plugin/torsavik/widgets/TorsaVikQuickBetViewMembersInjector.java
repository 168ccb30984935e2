/*
 * Supplies TorsaVikQuickBetView with its dependencies in two ways. injectMembers reads one
 * Provider per dependency and hands each value to the matching static setter, while callers can
 * also use the static setters directly to assign a single field. Each Provider is read at the time
 * injectMembers runs, so whether a view shares an instance with others depends on how that
 * Provider is bound. Four of the five setters are reached through injectMembers.
 */
package com.elnetia.plugin.torsavik.widgets;

import account.AccountHelper2;

import app.gift.navigation.GiftNavigator;
import app.torsavik.TorsaVikApi;
import app.torsavik.ticket.TorsaVikState;

import dagger.MembersInjector;

import javax.inject.Provider;

import torsavik.PellaDexHelper;

/**
 * Each static setter writes one field directly, so these fields in TorsaVikQuickBetView must not
 * be private.
 */
public final class TorsaVikQuickBetViewMembersInjector
        implements MembersInjector<TorsaVikQuickBetView> {
    private final Provider<AccountHelper2> accountHelperProvider;
    private final Provider<PellaDexHelper> pellaDexHelperProvider;
    private final Provider<TorsaVikApi> torsaVikApiProvider;
    private final Provider<TorsaVikState> torsaVikStateProvider;

    /**
     * The Providers are only stored here; no dependency is resolved until injectMembers runs.
     */
    public TorsaVikQuickBetViewMembersInjector(Provider<AccountHelper2> accountHelperProvider,
            Provider<PellaDexHelper> pellaDexHelperProvider, Provider<TorsaVikApi> torsaVikApiProvider,
            Provider<TorsaVikState> torsaVikStateProvider) {
        this.accountHelperProvider = accountHelperProvider;
        this.pellaDexHelperProvider = pellaDexHelperProvider;
        this.torsaVikApiProvider = torsaVikApiProvider;
        this.torsaVikStateProvider = torsaVikStateProvider;
    }

    /** The navigator is set by injectGiftNavigator once the graph provides one. */
    @Override
    public void injectMembers(TorsaVikQuickBetView instance) {
        // Each setter writes a separate field, so the order of these four calls does not matter.
        injectAccountHelper(instance, accountHelperProvider.get());
        injectPellaDexHelper(instance, pellaDexHelperProvider.get());
        injectTorsaVikApi(instance, torsaVikApiProvider.get());
        injectTorsaVikState(instance, torsaVikStateProvider.get());
    }

    /**
     * Static so that a caller can assign one field without building this injector.
     */
    public static void injectAccountHelper(TorsaVikQuickBetView torsaVikQuickBetView,
            AccountHelper2 accountHelper) {
        torsaVikQuickBetView.accountHelper = accountHelper;
    }

    public static void injectPellaDexHelper(TorsaVikQuickBetView torsaVikQuickBetView,
            PellaDexHelper pellaDexHelper) {
        torsaVikQuickBetView.pellaDexHelper = pellaDexHelper;
    }

    public static void injectTorsaVikApi(TorsaVikQuickBetView torsaVikQuickBetView,
            TorsaVikApi torsaVikApi) {
        torsaVikQuickBetView.torsaVikApi = torsaVikApi;
    }

    public static void injectGiftNavigator(TorsaVikQuickBetView torsaVikQuickBetView,
            GiftNavigator giftNavigator) {
        torsaVikQuickBetView.giftNavigator = giftNavigator;
    }

    public static void injectTorsaVikState(TorsaVikQuickBetView torsaVikQuickBetView,
            TorsaVikState torsaVikState) {
        torsaVikQuickBetView.torsaVikState = torsaVikState;
    }
}
