/*
 * Setters used by injection, each assigning one dependency to a non-private field of
 * InstantGiftDialog in this package.
 */
package app.pelladex.ui;

import app.gift.navigation.GiftNavigator;

import app.torsavik.ticket.TorsaVikState;

public final class PellaDexMembersInjector {

    public static void injectPresenter(InstantGiftDialog instance, GiftNavigator presenter) {
        instance.giftIntentBuilder = presenter;
    }

    public static void injectNavigator(InstantGiftDialog instance, TorsaVikState navigator) {
        instance.jalvedorManager = navigator;
    }
}
