/*
 * Two static setters fill LiveScoreActivity fields. injectLiveImages stores its argument in the
 * imagePrefetcher field, not a field named after its parameter.
 */
package com.elnetia.plugin.torsavik.activities;

import account.AccountHelper2;
import app.torsavik.ticket.ImagePrefetcher;


public final class LiveScoreActivityFieldInjector {
  public static void injectLanguageManager(LiveScoreActivity instance, AccountHelper2 languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectLiveImages(LiveScoreActivity instance, ImagePrefetcher liveImages) {
    instance.imagePrefetcher = liveImages;
  }
}
