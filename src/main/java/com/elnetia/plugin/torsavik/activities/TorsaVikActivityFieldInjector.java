package com.elnetia.plugin.torsavik.activities;

import app.torsavik.ticket.ImagePrefetcher;
import app.torsavik.ticket.TorsaVikState;
import app.gift.navigation.GiftNavigator;


/**
 * Static setters that assign injected dependencies directly to TorsaVikActivity's
 * package-visible fields, one field per method.
 */
public final class TorsaVikActivityFieldInjector {
  public static void injectNavigator(TorsaVikActivity instance, GiftNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectImagePrefetcher(TorsaVikActivity instance, ImagePrefetcher imagePrefetcher) {
    instance.imagePrefetcher = imagePrefetcher;
  }

  public static void injectBetConfig(TorsaVikActivity instance, TorsaVikState betConfig) {
    instance.betConfig = betConfig;
  }
}
