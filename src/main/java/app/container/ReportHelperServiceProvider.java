/*
 * Supplies the ReportHelperService held by AppServices, passed through KeyUtils.wrap before it is
 * returned.
 */
package app.container;

import inject.KeyUtils;

import com.elnetia.android.service.ReportHelperService;

import factory.KeyProvider;

public final class ReportHelperServiceProvider implements KeyProvider {

    public static ReportHelperService provide(AppServices services) {
        return KeyUtils.wrap(services.getReportHelperService());
    }
}
