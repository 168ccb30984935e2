package com.elnetia.plugin.torsavik.widgets;

import account.AccountHelper2;

import app.gift.navigation.GiftNavigator;
import app.torsavik.TorsaVikApi;
import app.torsavik.ticket.TorsaVikState;

import dagger.MembersInjector;

import torsavik.PellaDexHelper;

/**
 * Each static setter writes one field directly, so these fields in TorsaVikQuickBetView must not
 * be private.
 */
public final class TorsaVikQuickBetViewMembersInjector
        implements MembersInjector<TorsaVikQuickBetView> {
    /**
     * This is AccountHelper2, not the AccountHelper singleton used in UnauthorizedAwareCallback.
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
