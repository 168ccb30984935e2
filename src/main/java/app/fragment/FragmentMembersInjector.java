/*
 * Static setters that write injected services straight into a DepositMomoFragment's fields.
 * Parameter names and fields differ: injectTracker stores the RouteFactory in onNextClick, and
 * injectReportHelperService stores its service in onErrorRetryClick.
 */
package app.fragment;

import app.routing.RouteFactory;

import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;

public final class FragmentMembersInjector implements dagger.MembersInjector<DepositMomoFragment> {
    public static void injectTracker(DepositMomoFragment instance, RouteFactory tracker) {
        instance.onNextClick = tracker;
    }

    public static void injectReportHelperService(DepositMomoFragment instance, ReportHelperService reportHelperService) {
        instance.onErrorRetryClick = reportHelperService;
    }

    public static void injectImageService(DepositMomoFragment instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}
