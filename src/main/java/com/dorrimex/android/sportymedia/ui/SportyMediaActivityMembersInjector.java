package com.dorrimex.android.sportymedia.ui;

import com.elnetia.android.service.ReportHelperService;

import dagger.MembersInjector;

public final class SportyMediaActivityMembersInjector implements MembersInjector<SportyMediaActivity>
{

    /**
     * Assigns the field directly, so reportHelperService must stay accessible from this package.
     */
    public static void injectReportHelperService(SportyMediaActivity instance, ReportHelperService reportHelperService) {
        instance.reportHelperService = reportHelperService;
    }
}
