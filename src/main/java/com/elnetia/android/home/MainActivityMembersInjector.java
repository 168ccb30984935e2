/*
 * Static setters that each assign one dependency straight onto a field of MainActivity. Each takes
 * the activity and one value and stores it with no checks, so the fields must be visible to this
 * package. Every setter is independent, and none depends on another having run first.
 */
package com.elnetia.android.home;

import com.elnetia.android.service.ReportHelperService;

import analytics.AnalyticsTracker;
import app.datastore.PreferenceDataStore;
import app.language.LanguagePreferences;
import app.data.lookup.Lookup;

public final class MainActivityMembersInjector implements dagger.MembersInjector<MainActivity> {
    /**
     * A null argument is stored as is, leaving the field null.
     */
    public static void injectPrimaryDependency(MainActivity mainActivity, LanguagePreferences languagePreferences) {
        mainActivity.languagePreferences = languagePreferences;
    }

    public static void injectSecondaryDependency(MainActivity mainActivity, PreferenceDataStore preferenceDataStore) {
        mainActivity.preferenceDataStore = preferenceDataStore;
    }

    /**
     * Stores the Lookup into the lookup field.
     */
    public static void injectTertiaryDependency(MainActivity mainActivity, Lookup lookup) {
        mainActivity.lookup = lookup;
    }

    public static void injectReportHelper(MainActivity mainActivity, ReportHelperService reportHelperService) {
        mainActivity.reportHelperService = reportHelperService;
    }

    /**
     * Stores the AnalyticsTracker into the analyticsTracker field.
     */
    public static void injectQuaternaryDependency(MainActivity mainActivity, AnalyticsTracker analyticsTracker) {
        mainActivity.analyticsTracker = analyticsTracker;
    }
}
