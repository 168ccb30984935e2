/*
 * Static member setters for WithdrawBankFragment: each writes one service into a matching field
 * with no null check, so those fields must be reachable from this package.
 */
package app.viewmodel;

import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import inject.MembersInjector;
import router.RouteFactory;

public final class FragmentMembersInjector implements MembersInjector<WithdrawBankFragment> {
    public static void injectImageService(WithdrawBankFragment instance, ImageService injectImageService) {
        instance.imageService = injectImageService;
    }

    public static void injectReportHelperService(WithdrawBankFragment instance, ReportHelperService injectReportHelperService) {
        instance.reportHelperService = injectReportHelperService;
    }

    /**
     * The RouteFactory is stored in the uiRouterManager field.
     */
    public static void injectPiService(WithdrawBankFragment instance, RouteFactory injectPiService) {
        instance.uiRouterManager = injectPiService;
    }
}
