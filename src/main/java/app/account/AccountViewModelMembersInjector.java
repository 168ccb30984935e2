package app.account;

import com.elnetia.android.account.ghaccountregister.account.PribeTixRegisterFragment;
import com.elnetia.android.service.ReportHelperService;

public final class AccountViewModelMembersInjector implements ps.a_2<PribeTixRegisterFragment> {
    /**
     * Writes the fragment field directly, so it must stay accessible from this package.
     */
    public static void injectReportHelperService(PribeTixRegisterFragment instance, ReportHelperService service) {
        instance.reportHelperService = service;
    }
}
