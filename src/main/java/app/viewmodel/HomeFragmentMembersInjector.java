/*
 * Sets WithdrawMomoFragment's imageService, reportHelperService and uiRouterManager fields
 * directly, one per static method; each call overwrites whatever value the field held.
 */
package app.viewmodel;

import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import inject.MembersInjector;
import router.RouteFactory;

public final class HomeFragmentMembersInjector implements MembersInjector<WithdrawMomoFragment> {
    public static void injectImageService(WithdrawMomoFragment instance, ImageService injectImageService) {
        instance.imageService = injectImageService;
    }

    public static void injectReportHelperService(WithdrawMomoFragment instance, ReportHelperService injectReportHelperService) {
        instance.reportHelperService = injectReportHelperService;
    }

    /**
     * Writes the given RouteFactory into the uiRouterManager field, replacing any earlier value.
     */
    public static void injectPiService(WithdrawMomoFragment instance, RouteFactory injectPiService) {
        instance.uiRouterManager = injectPiService;
    }
}
