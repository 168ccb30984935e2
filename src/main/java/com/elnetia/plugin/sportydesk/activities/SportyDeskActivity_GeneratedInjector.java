package com.elnetia.plugin.sportydesk.activities;

/**
 * Hilt's member injector for SportyDeskActivity; the app component implements it.
 */
public interface SportyDeskActivity_GeneratedInjector {
    void injectSportyDeskActivity(SportyDeskActivity activity);
}
