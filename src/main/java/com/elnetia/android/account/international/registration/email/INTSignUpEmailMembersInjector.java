/*
 * Sets INTSignUpEmailFragment's reportHelperService field, asking the provider for a
 * ReportHelperService on every injectMembers call.
 */
package com.elnetia.android.account.international.registration.email;

import com.elnetia.android.service.ReportHelperService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class INTSignUpEmailMembersInjector implements MembersInjector<INTSignUpEmailFragment> {
    private final Provider<ReportHelperService> reportHelperServiceProvider;

    public INTSignUpEmailMembersInjector(Provider<ReportHelperService> reportHelperServiceProvider) {
        this.reportHelperServiceProvider = reportHelperServiceProvider;
    }

    @Override
    public void injectMembers(INTSignUpEmailFragment instance) {
        injectReportHelperService(instance, reportHelperServiceProvider.get());
    }

    /**
     * Static, so code holding a ReportHelperService can assign the field directly without a
     * provider.
     */
    public static void injectReportHelperService(INTSignUpEmailFragment instance,
            ReportHelperService reportHelperService) {
        instance.reportHelperService = reportHelperService;
    }
}
