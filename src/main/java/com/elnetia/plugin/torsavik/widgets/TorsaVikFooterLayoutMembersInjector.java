package com.elnetia.plugin.torsavik.widgets;

import app.datastore.PreferenceDataStore;
import app.torsavik.ticket.TorsaVikState;

/**
 * The static setters write the fields directly, so these fields in TorsaVikFooterLayout must not
 * be private.
 */
public final class TorsaVikFooterLayoutMembersInjector {
    public static void injectPreferenceDataStore(TorsaVikFooterLayout torsaVikFooterLayout,
            PreferenceDataStore preferenceDataStore) {
        torsaVikFooterLayout.preferenceDataStore = preferenceDataStore;
    }

    public static void injectTorsaVikState(TorsaVikFooterLayout torsaVikFooterLayout,
            TorsaVikState torsaVikState) {
        torsaVikFooterLayout.torsaVikState = torsaVikState;
    }
}
