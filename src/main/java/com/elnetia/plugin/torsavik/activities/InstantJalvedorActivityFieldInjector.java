/*
 * Two setters store a navigator and a TorsaVikState into an InstantJalvedorActivity. There are no
 * null checks, so a null argument is written to the field as is.
 */
package com.elnetia.plugin.torsavik.activities;

import app.torsavik.ticket.TorsaVikState;
import app.gift.navigation.GiftNavigator;

/**
 * Static setters that write injected dependencies straight into InstantJalvedorActivity's fields.
 */
public final class InstantJalvedorActivityFieldInjector {
  public static void injectNavigator(InstantJalvedorActivity instance, GiftNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectBetConfig(InstantJalvedorActivity instance, TorsaVikState betConfig) {
    instance.betConfig = betConfig;
  }
}
