/*
 * Assigns the report helper service straight into the view's field, which must therefore be
 * visible within this package.
 */
package com.elnetia.android.widget;

import com.elnetia.android.service.ReportHelperService;

import app.pin2.Injector;

public final class SafeImageViewMembersInjector implements Injector<SafeImageView> {
    public static void injectReportHelperService(
        SafeImageView instance, ReportHelperService reportHelperService
    ) {
        instance.reportHelperService = reportHelperService;
    }
}
