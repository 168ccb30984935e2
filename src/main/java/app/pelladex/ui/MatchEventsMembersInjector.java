/*
 * Sets MatchEventsFragment's package-private imageService and jalveDorManager directly; both must
 * be set before onCreateView, which passes them to the adapters.
 */
package app.pelladex.ui;

import app.torsavik.ticket.TorsaVikState;

import com.elnetia.android.service.ImageService;


public final class MatchEventsMembersInjector {

    public static void injectImageService(MatchEventsFragment instance,
            ImageService imageService) {
        instance.imageService = imageService;
    }

    public static void injectJalveDorManager(MatchEventsFragment instance,
            TorsaVikState jalveDorManager) {
        instance.jalveDorManager = jalveDorManager;
    }
}
