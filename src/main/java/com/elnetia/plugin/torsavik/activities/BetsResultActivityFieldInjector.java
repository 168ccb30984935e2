/*
 * Five static setters, each writing one dependency into the matching field of a BetsResultActivity
 * instance. There are no checks, so whatever the caller passes, including null, becomes the field
 * value. The fields must be reachable from this package, because these setters assign them
 * directly.
 */
package com.elnetia.plugin.torsavik.activities;

import app.torsavik.ticket.ImagePrefetcher;
import torsavik.PellaDexHelper;
import app.gift.navigation.GiftNavigator;

import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;


/**
 * Holds only static methods, so callers use them without creating an instance.
 */
public final class BetsResultActivityFieldInjector {
  public static void injectAccountService(BetsResultActivity instance, PellaDexHelper accountService) {
    instance.accountService = accountService;
  }

  public static void injectImageService(BetsResultActivity instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectNavigator(BetsResultActivity instance, GiftNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAppConfig(BetsResultActivity instance, ImagePrefetcher appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectReportHelperService(BetsResultActivity instance, ReportHelperService reportHelperService) {
    instance.reportHelperService = reportHelperService;
  }
}
