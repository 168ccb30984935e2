package com.elnetia.plugin.torsavik.activities;

import com.elnetia.android.service.ImageService;

import app.torsavik.ticket.ImagePrefetcher;


/**
 * Static setters that assign injected dependencies directly to PellaDexTutorialActivity's
 * package-visible fields, one field per method.
 */
public final class PellaDexTutorialActivityFieldInjector {
  public static void injectImageService(PellaDexTutorialActivity instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectGuideTexts(PellaDexTutorialActivity instance, ImagePrefetcher guideTexts) {
    instance.guideTexts = guideTexts;
  }
}
