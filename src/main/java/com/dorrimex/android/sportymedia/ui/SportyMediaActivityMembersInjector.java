/*
 * Fills a SportyMediaActivity's reportHelperService field. injectMembers asks the provider for an
 * instance on every call and hands it to the static setter. The setter can also be called directly
 * with an instance already in hand.
 */
package com.dorrimex.android.sportymedia.ui;

import com.elnetia.android.service.ReportHelperService;

import dagger.MembersInjector;

public final class SportyMediaActivityMembersInjector implements MembersInjector<SportyMediaActivity>
{
    private final javax.inject.Provider<ReportHelperService> reportHelperServiceProvider;

    public SportyMediaActivityMembersInjector(javax.inject.Provider<ReportHelperService> reportHelperServiceProvider) {
        this.reportHelperServiceProvider = reportHelperServiceProvider;
    }

    @Override
    public void injectMembers(SportyMediaActivity instance) {
        injectReportHelperService(instance, reportHelperServiceProvider.get());
    }

    public static void injectReportHelperService(SportyMediaActivity instance, ReportHelperService reportHelperService) {
        instance.reportHelperService = reportHelperService;
    }
}
