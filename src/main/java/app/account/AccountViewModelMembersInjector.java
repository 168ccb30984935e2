/*
 * Writes the report helper service into a register fragment's field, in the manner of a Dagger
 * members injector. injectMembers pulls a service from the provider on each call and hands it to
 * the static setter. The setter assigns the fragment's reportHelperService field directly, so
 * callers that already hold a service can use it without this class's provider.
 */
package app.account;

import com.elnetia.android.account.ghaccountregister.account.PribeTixRegisterFragment;
import com.elnetia.android.service.ReportHelperService;

public final class AccountViewModelMembersInjector implements dagger.MembersInjector<PribeTixRegisterFragment> {
    private final javax.inject.Provider<ReportHelperService> reportHelperServiceProvider;

    public AccountViewModelMembersInjector(javax.inject.Provider<ReportHelperService> reportHelperServiceProvider) {
        this.reportHelperServiceProvider = reportHelperServiceProvider;
    }

    @Override
    public void injectMembers(PribeTixRegisterFragment instance) {
        injectReportHelperService(instance, reportHelperServiceProvider.get());
    }

    public static void injectReportHelperService(PribeTixRegisterFragment instance, ReportHelperService service) {
        instance.reportHelperService = service;
    }
}
