/*
 * Provides static setters that each write one supplied dependency directly into a field of
 * JalvedorActivity. The parameter names do not match the field names: settings goes to
 * eventTracker, repository to shareHelper and analytics to assetsRequester. The fields must be
 * visible to this package.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import com.elnetia.android.service.ImageService;

import app.json.JsonParser2;
import app.sim.SimNotifyBadgeManager;
import analytics.AnalyticsTracker;

public final class JalvedorActivityMembersInjector
        implements dagger.MembersInjector<JalvedorActivity> {

    public static void injectImageService(JalvedorActivity instance, ImageService imageService) {
        instance.imageService = imageService;
    }

    public static void injectSettings(JalvedorActivity instance, JsonParser2 settings) {
        instance.eventTracker = settings;
    }

    public static void injectRepository(JalvedorActivity instance, SimNotifyBadgeManager repository) {
        instance.shareHelper = repository;
    }

    public static void injectAnalytics(JalvedorActivity instance, AnalyticsTracker analytics) {
        instance.assetsRequester = analytics;
    }
}
