/*
 * Static setters that each store one service directly into a SplashActivity field, with no null
 * checks, so those fields must be visible to this package. Each call is independent of the others.
 */
package com.elnetia.android.home;

import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;

import app.json.JsonParser2;
import app.permission.PermissionHelper;

public final class SplashActivityMembersInjector implements dagger.MembersInjector<SplashActivity> {
    public static void injectImageService(SplashActivity splashActivity, ImageService imageService) {
        splashActivity.imageService = imageService;
    }

    /**
     * The JsonParser2 goes into the field named jsonParser.
     */
    public static void injectSecondaryService(SplashActivity splashActivity, JsonParser2 jsonParser2) {
        splashActivity.jsonParser = jsonParser2;
    }

    public static void injectTertiaryService(SplashActivity splashActivity, PermissionHelper permissionHelper) {
        splashActivity.permissionHelper = permissionHelper;
    }

    /**
     * Same ReportHelperService field assignment as on MainActivity, applied to the splash screen.
     */
    public static void injectReportHelper(SplashActivity splashActivity, ReportHelperService reportHelperService) {
        splashActivity.reportHelperService = reportHelperService;
    }
}
