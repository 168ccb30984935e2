package com.elnetia.android.account.international.registration.email;

import com.elnetia.android.service.ReportHelperService;
import dagger.MembersInjector;

public final class INTSignUpEmailMembersInjector implements MembersInjector<INTSignUpEmailFragment> {
    /**
     * Plain assignment to reportHelperService with no null check. A later call replaces the
     * earlier value.
     */
    public static void injectReportHelperService(INTSignUpEmailFragment instance,
            ReportHelperService reportHelperService) {
        instance.reportHelperService = reportHelperService;
    }
}
