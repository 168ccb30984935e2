/*
 * Each static method writes one dependency into a package-visible field of TorsaVikBaseActivity,
 * one method for each of its seven injected fields. They must run before the activity's onCreate,
 * which registers with accountManager at once. They must also run before any account change
 * reaches refreshSession, which uses sessionManager and accessTokenService.
 */
package com.elnetia.plugin.torsavik.activities;

import account.AccountHelper2;
import app.torsavik.TorsaVikApi;
import app.torsavik.ticket.TorsaVikState;
import torsavik.PellaDexHelper;
import app.gift.navigation.GiftNavigator;
import app.torsavik.storage.TorsaVikStorage;

import com.elnetia.android.service.ImageService;


/**
 * Static setters that assign each injected dependency to the matching TorsaVikBaseActivity
 * field.
 */
public final class TorsaVikBaseActivityFieldInjector {
  /**
   * A null here makes the base onCreate fail at its first listener registration.
   */
  public static void injectAccountManager(TorsaVikBaseActivity instance, AccountHelper2 accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectBetRepository(TorsaVikBaseActivity instance, PellaDexHelper betRepository) {
    instance.betRepository = betRepository;
  }

  public static void injectImageService(TorsaVikBaseActivity instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectAccessTokenService(TorsaVikBaseActivity instance, TorsaVikApi accessTokenService) {
    instance.accessTokenService = accessTokenService;
  }

  public static void injectNavigator(TorsaVikBaseActivity instance, GiftNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSessionManager(TorsaVikBaseActivity instance, TorsaVikStorage sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectBetConfig(TorsaVikBaseActivity instance, TorsaVikState betConfig) {
    instance.betConfig = betConfig;
  }
}
