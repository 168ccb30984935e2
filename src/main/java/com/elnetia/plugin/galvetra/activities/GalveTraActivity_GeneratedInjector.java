package com.elnetia.plugin.galvetra.activities;

/**
 * Hilt's member injector for GalveTraActivity; the app component implements it.
 */
public interface GalveTraActivity_GeneratedInjector {
    void injectGalveTraActivity(GalveTraActivity activity);
}
